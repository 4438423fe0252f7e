/*
 * Lists push history with two row kinds chosen by each item's type. Every row shows the send
 * content. Only type 2 rows also fill a header line with the read time and the number of pushed
 * news items, and attach a click listener to it.
 */
package cmj.app_mine.adapter;

import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetPushListResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 推送列表历史
 */

public class PushListAdapter extends BaseMultiItemQuickAdapter<GetPushListResult, BaseViewHolder> {


    /**
     * Item types 2 and 1 are given to addItemType with the item0 and item1 layouts.
     */
    public PushListAdapter(List<GetPushListResult> data) {
        super(data);
        addItemType(2, R.layout.mine_layout_history_list_item0);
        addItemType(1, R.layout.mine_layout_history_list_item1);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetPushListResult item) {
        helper.setText(R.id.mTextView, item.getSendcontent());
        // Type 1 rows need nothing beyond the shared content text.
        switch (helper.getItemViewType()) {
            case 2:
                //一级
                TextView mType = helper.getView(R.id.mType);

                mType.setText(item.getReadtime() + "  推送了" + item.getNumber() + "条新闻");
                helper.getView(R.id.mType).setOnClickListener(v -> onViewClick(v));
                break;
            default:
                break;
        }

    }

    private static void onViewClick(View v) {
    }



}
