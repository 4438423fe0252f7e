/*
 * Shows an official's news items in the shared title-and-time layout.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * An official's news: title and time.
 */
public class PersonNewsListAdapter extends BaseQuickAdapter<GetNewsListResult, BaseViewHolder> {
    public PersonNewsListAdapter(@Nullable List<GetNewsListResult> data) {
        super(R.layout.govern_item_title_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsListResult item) {
        // GetNewsListResult is read through its public fields title and releasetime rather than
        // getters; the release time, not a creation time, is what gets formatted.
        helper.setText(R.id.g_item_title, item.title).setText(R.id.g_item_time, DateUtils.formatTime(item.releasetime));
    }
}
