/*
 * Binds comment records to rows showing the avatar, name, time, like count, body and an optional
 * quoted reply. A missing commenter or replier name falls back to "游客". updateSupport lets the
 * host change one visible row's like count in place without rebinding it.
 */
package cmj.app_square.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<GetCommentListResult, BaseViewHolder> {

    public CommentListAdapter(int layoutResId, @Nullable List<GetCommentListResult> data) {
        super(layoutResId, data);
    }

    public CommentListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CommentListAdapter() {
        this(R.layout.square_layout_comment_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCommentListResult item) {
        //头像
        ImageLoader.loadHeadImage(mContext, item.getHeadimg(), helper.getView(R.id.mImageView), ImageLoader.ImageScaleType.USER_HEAD_B);
        //用户名称
        helper.setText(R.id.mNameTV, TextUtils.isEmpty(item.getUserlocke())?"游客":item.getUserlocke());
        //评论时间
        helper.setText(R.id.mTimeTV,DateUtils.formatTime(item.getAddtime()));
        // Zero and negative counts both show empty text below. Only a negative count also hides
        // the view; any other count shows it again, as the row may be recycled.
        if(item.getSupport()<0){//点赞数为负时隐藏
            helper.setVisible(R.id.mSupportNum,false);
        }else{
            helper.setVisible(R.id.mSupportNum,true);
        }
        //点赞数
        helper.setText(R.id.mSupportNum,item.getSupport()>0?String.valueOf(item.getSupport()):"");
        // Registers the like count view for child clicks, so the host's item child click listener
        // receives taps on it.
        helper.addOnClickListener(R.id.mSupportNum);
        //评论内容
        helper.setText(R.id.mCommentTV, item.getBodys());
        //回复内容
        if(TextUtils.isEmpty(item.getHdbodys())){
            helper.setVisible(R.id.mReplyCommentTV,false);
        }else{
            helper.setVisible(R.id.mReplyCommentTV,true);
            StringBuilder sbText = new StringBuilder();
            // The reply is built as HTML so that only the "@name:" prefix is red, e.g. <font
            // color="#f95f5f">@游客:</font> followed by the body; the body is appended as is, so
            // Html.fromHtml also interprets any markup it contains.
            sbText.append("<font color=\"#f95f5f\">");
            sbText.append("@").append(TextUtils.isEmpty(item.getHdlocke())?"游客":item.getHdlocke()).append(":");
            sbText.append("</font>").append(item.getHdbodys());
            helper.setText(R.id.mReplyCommentTV, Html.fromHtml(sbText.toString()));
        }

    }

    /**
     * position is the data index, and adding getHeaderLayoutCount turns it into the layout
     * position; for example, data index 2 with one header is row 3. If that row is not laid out,
     * the holder is null and nothing changes. Unlike convert, this shows the count even when it is
     * 0 and marks the view checked.
     */
    public void updateSupport(GetCommentListResult item,int position){
        BaseViewHolder helper = (BaseViewHolder) getRecyclerView().findViewHolderForLayoutPosition(position + getHeaderLayoutCount());
        if(helper!=null){
             helper.setText(R.id.mSupportNum,String.valueOf(item.getSupport()));
            helper.setChecked(R.id.mSupportNum, true);
        }
    }
}
