/*
 * Shows the audience discussion of a live event as rows, using the comment list layout by default.
 * Each row gets the speaker's avatar, name, speech time and text. The like-count view from that
 * shared layout is hidden, so these rows have no like control.
 */
package cmj.app_news.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveDiscussAdapter extends BaseQuickAdapter<GetLiveDiscussResult,BaseViewHolder> {
    public LiveDiscussAdapter(){
        this(R.layout.news_layout_comment_list_item);
    }

    public LiveDiscussAdapter(int layoutResId, @Nullable List<GetLiveDiscussResult> data) {
        super(layoutResId, data);
    }

    public LiveDiscussAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetLiveDiscussResult item) {
        ImageLoader.loadHeadImage(mContext, item.getHeadimg(), helper.getView(R.id.mImageView),ImageLoader.ImageScaleType.USER_HEAD_B);
        // An empty speaker name falls back to a fixed placeholder name.
        helper.setText(R.id.mNameTV, TextUtils.isEmpty(item.getLocke())?"游客":item.getLocke());
        helper.setText(R.id.mTimeTV, DateUtils.formatTime(item.getSpeaktime()));
        helper.setText(R.id.mCommentTV, item.getSpeakcontent());
        // setVisible(false) hides the view while keeping its space in the row.
        helper.setVisible(R.id.mSupportNum,false);
    }
}
