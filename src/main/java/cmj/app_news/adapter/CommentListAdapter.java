/*
 * Renders comment rows for a RecyclerView: each row shows the commenter's avatar, name, time, like
 * count and body, plus the comment being replied to when one exists. The avatar pixel size is
 * computed from a dimension resource and cached in a field shared by all rows. The like view is
 * registered as a child click target, so the host handles likes through the base adapter's
 * child-click callback.
 */
package cmj.app_news.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<GetCommentListResult, BaseViewHolder> {
    public CommentListAdapter() {
        this(R.layout.news_layout_comment_list_item);
    }

    public CommentListAdapter(int layoutResId, @Nullable List<GetCommentListResult> data) {
        super(layoutResId, data);
    }

    public CommentListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Cached avatar size in pixels. It stays zero until the first bind computes it, and it is
     * recomputed on each bind while it is still zero or negative.
     */
    private int avatarSize;

    @Override
    protected void convert(BaseViewHolder helper, GetCommentListResult item) {
        if(avatarSize <= 0) avatarSize = DensityUtil.convertDimension(mContext, mContext.getResources().getDimension(R.dimen.base_dp_30));
        // A positive size selects a load resized to that size; otherwise the avatar falls back to
        // the default head-image load.
        if(avatarSize > 0) {
            ImageLoader.loadResizedImage(mContext, item.getHeadimg(), helper.getView(R.id.mImageView),ImageLoader.ImageScaleType.USER_HEAD_B,avatarSize);
        }else{
            ImageLoader.loadHeadImage(mContext, item.getHeadimg(), helper.getView(R.id.mImageView),ImageLoader.ImageScaleType.USER_HEAD_B);
        }
        helper.setText(R.id.mNameTV, TextUtils.isEmpty(item.getUserlocke())?"游客":item.getUserlocke());
        helper.setText(R.id.mTimeTV, DateUtils.formatTime(item.getAddtime()));
        // A like count of zero or less shows empty text instead of a number.
        helper.setText(R.id.mSupportNum, item.getSupport() > 0 ? String.valueOf(item.getSupport()) : "");
        helper.setText(R.id.mCommentTV, item.getBodys());
        // Rows are recycled, so the reply line is hidden here when there is no reply body, instead
        // of keeping whatever the previous item set.
        if(TextUtils.isEmpty(item.getHdbodys())) helper.setGone(R.id.mReplyCommentTV, false);
        else{
            helper.setGone(R.id.mReplyCommentTV, true);
            helper.setText(R.id.mReplyCommentTV, Html.fromHtml("<font color=\"#f95f5f\">"+"@"+ (TextUtils.isEmpty(item.getHdlocke()) ? "游客" : item.getHdlocke())+":"+"</font>" + item.getHdbodys()));
        }

        // Checked state and text color both follow isSupport and are set on every bind, so a
        // recycled row always matches its current item.
        helper.setChecked(R.id.mSupportNum,item.isSupport());
        helper.setTextColor(R.id.mSupportNum, item.isSupport()?mContext.getResources().getColor(R.color.base_red_light):mContext.getResources().getColor(R.color.base_title_lightGray));
        helper.addOnClickListener(R.id.mSupportNum);
    }
}
