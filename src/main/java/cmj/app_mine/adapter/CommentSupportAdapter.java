/*
 * Binds a user's comment likes to draggable list rows. Each row shows the liker's head image, an
 * optional picture, a title built as HTML from two fields, the body text and a formatted time. The
 * no-argument constructor uses the default row layout and passes no initial data.
 */
package cmj.app_mine.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 用户点赞评论
 */

public class CommentSupportAdapter  extends com.chad.library.adapter.base.BaseItemDraggableAdapter<GetUserCommentSupportResult, BaseViewHolder> {

    public CommentSupportAdapter() {
        this(R.layout.mine_layout_comment_support_list_item, null);
    }


    public CommentSupportAdapter(int layoutResId, @Nullable List<GetUserCommentSupportResult> data) {
        super(layoutResId, data);
    }

    public CommentSupportAdapter(@Nullable List<GetUserCommentSupportResult> data) {
        super(data);
    }




    @Override
    protected void convert(BaseViewHolder helper, GetUserCommentSupportResult item) {

        ImageLoader.loadHeadImage(mContext, item.getHeadimg(), helper.getView(R.id.mHeadView), ImageLoader.ImageScaleType.USER_HEAD_B);
        // An empty image field hides the picture view through setGone(false). Otherwise the view
        // is shown and loaded with the USER_HEAD scale type.
        if (item.getImgs().isEmpty()) {
            helper.setGone(R.id.mImageView, false);
        } else {
            helper.setGone(R.id.mImageView, true);
            ImageLoader.loadHeadImage(mContext, item.getImgs(), helper.getView(R.id.mImageView), ImageLoader.ImageScaleType.USER_HEAD);
        }
        // The first field is wrapped in a font tag, so it is colored differently from the second
        // field appended after it.
        Spanned title = Html.fromHtml("<font color=\"#f95f5f\">" + item.getUserlocke() + "</font>" + item.getCname());
        helper.setText(R.id.mTitle, title);
        helper.setText(R.id.mContent, item.getBodys());
        helper.setText(R.id.mTime, DateUtils.formatTime(item.getAddtime()));
    }
}
