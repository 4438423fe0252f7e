/*
 * Shows one row per information result in the shared title-and-time layout, setting the title and
 * the creation time formatted by DateUtils.formatTime; the question, news and record lists use the
 * same layout.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * An institution's information: title and time.
 */
public class InsInfoListAdapter extends BaseQuickAdapter<GetGovernInsInfoListResult, BaseViewHolder> {
    public InsInfoListAdapter(@Nullable List<GetGovernInsInfoListResult> data) {
        super(R.layout.govern_item_title_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsInfoListResult item) {
        helper.setText(R.id.g_item_title, item.getTitle()).setText(R.id.g_item_time, DateUtils.formatTime(item.getCreatetime()));
    }
}
