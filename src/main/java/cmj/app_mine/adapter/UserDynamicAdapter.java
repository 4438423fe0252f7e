/*
 * Shows a user's activity records in one of two row styles, fixed at construction by displayType.
 * Type 1 binds sign-up style rows with a rounded image, a kind label, the title, and a time with a
 * state label. Any other value binds dynamic rows whose image and reply views are shown or hidden
 * per item. The layout id passed in must hold the views that the chosen style looks up.
 */
package cmj.app_mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 用户动态
 */

public class UserDynamicAdapter extends BaseQuickAdapter<GetUserDynamicResult, BaseViewHolder> {

    // 1 报名列表 2 栏目动态列表
    private int displayType;

    public UserDynamicAdapter(int displayType,int layoutResId) {
        super(layoutResId);
        this.displayType = displayType;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetUserDynamicResult item) {
        if (displayType == 1) {
            ImageView iv = helper.getView(R.id.mImageView);
            ImageLoader.loadRoundedImage(mContext, item.getListimg(), iv, ImageLoader.ImageScaleType.XINWENLIEBIAO, 8);
            // Content types 2 and 3 get their own labels; every other value falls back to the
            // third label.
            String type = item.getConntype() == 2 ? "投票" : item.getConntype() == 3 ?"调查":"报名";
            helper.setText(R.id.mType,type );
            helper.setText(R.id.mName,item.getTitle());
            helper.setText(R.id.mTimeState, DateUtils.formatTime(item.getDotime()) + "|" + (item.getActivestate() == 1 ? "已结束" : "进行中"));
        } else {
            helper.setText(R.id.type, item.getDowhat());
            helper.setText(R.id.time, DateUtils.formatTime(item.getDotime()));

            // Types 1 and 5 show the body text instead of the title.
            helper.setText(R.id.title, item.getConntype() == 1 || item.getConntype() == 5 ? item.getBodys() : item.getTitle());

            ImageView imageBox = helper.getView(R.id.imageView);
            // A list image longer than 10 characters is used first. Otherwise the first showimgs
            // entry is used, and with neither the image view is removed.
            if (item.getListimg() != null && item.getListimg().length() > 10) {
                imageBox.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mContext, item.getListimg(), imageBox, ImageLoader.ImageScaleType.XINWENLIEBIAO);
            } else if (item.getShowimgs() != null && item.getShowimgs().size() > 0) {
                imageBox.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mContext, item.getShowimgs().get(0), imageBox, ImageLoader.ImageScaleType.XINWENLIEBIAO);
            } else {
                imageBox.setVisibility(View.GONE);
            }

            TextView message = helper.getView(R.id.message);
            // The reply view appears only when the reply body is non-empty.
            if (item.getReplaybody() != null && item.getReplaybody().length() > 0) {
                message.setVisibility(View.VISIBLE);
                message.setText(item.getReplaybody());
            } else {
                message.setVisibility(View.GONE);
            }
        }

    }
}
