/*
 * Lists questions in the shared title-and-time layout, with the question's field name in front of
 * its time.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Questions to the government: title, field and time.
 */
public class InsQuestionListAdapter extends BaseQuickAdapter<GetGovernInsQuestionResult, BaseViewHolder> {
    public InsQuestionListAdapter(@Nullable List<GetGovernInsQuestionResult> data) {
        super(R.layout.govern_item_title_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsQuestionResult item) {
        helper.setText(R.id.g_item_title, item.getTitle())
                .setText(R.id.g_item_time, item.getFieldname() + "  " + DateUtils.formatTime(item.getCreatetime()));
    }
}
