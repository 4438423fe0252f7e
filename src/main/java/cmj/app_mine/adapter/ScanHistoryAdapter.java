/*
 * Lists reading history in two row kinds that use the same two layouts as the push history list.
 * Every row shows the item title. Type 2 rows also show a header with the time and the number of
 * news items read, built from the item's public fields.
 */
package cmj.app_mine.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetScanHistoryResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScanHistoryAdapter extends BaseMultiItemQuickAdapter<GetScanHistoryResult, BaseViewHolder> {


    public ScanHistoryAdapter(List<GetScanHistoryResult> data) {
        super(data);
        addItemType(2, R.layout.mine_layout_history_list_item0);
        addItemType(1, R.layout.mine_layout_history_list_item1);
    }

    /**
     * The suppression covers the concatenated header text set below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GetScanHistoryResult item) {
        helper.setText(R.id.mTextView, item.title);
        switch (helper.getItemViewType()) {
            case 2:
                //一级
                TextView mType = helper.getView(R.id.mType);

                mType.setText(item.time + "  阅读了" + item.number + "条新闻");
                helper.getView(R.id.mType).setOnClickListener(v -> onViewClick(v));
                break;
            default:
                break;
        }

    }

    private static void onViewClick(View v) {
    }

}
