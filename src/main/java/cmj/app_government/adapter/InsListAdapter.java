/*
 * Binds institution rows with a square icon, the name, and a subscriber count formatted into the
 * government_subscribers string, and hides the follow button unless the list is in browsing mode.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Institutions of a class: icon, name, subscribers and, when browsing (classType 0), the follow
 * button; when picking one for a question (classType 1) a row is only tapped.
 */
public class InsListAdapter extends BaseQuickAdapter<GetGovernInsResult, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime; 0 shows the follow button and any other value hides it.
     */
    private final int classType;

    public InsListAdapter(@Nullable List<GetGovernInsResult> data, int classType) {
        super(R.layout.govern_item_ins_list, data);
        this.classType = classType;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsResult item) {
        ImageLoader.loadImage(mContext, item.getIcon(), helper.getView(R.id.g_item_icon), ImageLoader.ImageScaleType.SQUARE);
        helper.setText(R.id.g_item_name, item.getAyname())
                .setText(R.id.g_item_time, mContext.getString(R.string.government_subscribers, item.getOrdernum()))
                .setGone(R.id.g_item_follow, classType == 0);
        // Bound in both modes, but a gone button takes no taps, so in picking mode only the row's
        // own click remains.
        FollowButton.bind(helper, R.id.g_item_follow, item.getIsorder() == 1);
    }
}
