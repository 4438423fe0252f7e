/*
 * Binds one information row per result. A section heading shows only on rows flagged as first, and
 * its text is picked by whether the row is recommended or subscribed.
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
 * Information rows: title, institution, time and its follow button; the first row of the
 * recommended and of the subscribed information carries that part's heading.
 */
public class InfoListAdapter extends BaseQuickAdapter<GetGovernInsInfoListResult, BaseViewHolder> {
    public InfoListAdapter(@Nullable List<GetGovernInsInfoListResult> data) {
        super(R.layout.govern_item_info_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsInfoListResult item) {
        // setGone with true keeps the heading visible, so it appears only when isFirstItem is
        // true; the text is set on every row anyway, since a recycled row may land in the other
        // section.
        helper.setGone(R.id.g_item_info_section, item.isFirstItem())
                .setText(R.id.g_item_info_section, item.isRecommendItem() ? R.string.government_info_recommend : R.string.government_info_subscribed)
                .setText(R.id.g_item_title, item.getTitle())
                .setText(R.id.g_item_info_name, item.getName())
                .setText(R.id.g_item_time, DateUtils.formatTime(item.getCreatetime()));
        FollowButton.bind(helper, R.id.g_item_follow, item.getIsorder() == 1);
    }
}
