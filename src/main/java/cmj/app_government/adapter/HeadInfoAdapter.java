/*
 * Fills one govern_item_head_info cell per institution result: the icon is loaded square, the name
 * comes from getAyname and the follow button is bound through FollowButton.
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
 * The hot institutions above the information: icon, name and follow button.
 */
public class HeadInfoAdapter extends BaseQuickAdapter<GetGovernInsResult, BaseViewHolder> {
    public HeadInfoAdapter(@Nullable List<GetGovernInsResult> data) {
        super(R.layout.govern_item_head_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsResult item) {
        ImageLoader.loadImage(mContext, item.getIcon(), helper.getView(R.id.g_item_icon), ImageLoader.ImageScaleType.SQUARE);
        helper.setText(R.id.g_item_name, item.getAyname());
        // Only an isorder value of exactly 1 counts as followed; 0 or any other value shows the
        // follow word and background.
        FollowButton.bind(helper, R.id.g_item_follow, item.getIsorder() == 1);
    }
}
