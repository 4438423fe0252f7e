/*
 * Binds each comment result to a govern_item_comment row. The writer's head image is loaded with
 * ImageLoader in the user-head scale type. The name, the formatted creation time and the text are
 * then set in one chain on the holder.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Comments on information: the writer's head and name, the time and the comment.
 */
public class CommentAdapter<T extends GetGovernCommentListResult> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Generic over the result type, so any GetGovernCommentListResult subtype can be fed into the
     * same row layout and convert.
     */
    public CommentAdapter(@Nullable List<T> data) {
        super(R.layout.govern_item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        ImageLoader.loadHeadImage(mContext, item.getHeadimg(), helper.getView(R.id.g_item_icon), ImageLoader.ImageScaleType.USER_HEAD);
        helper.setText(R.id.g_item_name, item.getLocke())
                .setText(R.id.g_item_time, DateUtils.formatTime(item.getCreatetime()))
                .setText(R.id.g_item_title, item.getComment());
    }
}
