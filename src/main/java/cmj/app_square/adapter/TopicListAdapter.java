/*
 * Binds topic entries to list rows: a square image, the title, and one line with the discussion
 * count and the creator's name.
 */
package cmj.app_square.adapter;

import android.support.annotation.Nullable;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicListAdapter extends BaseQuickAdapter<GetShowTopicListResult, BaseViewHolder> {
    /**
     * The no-argument constructor uses the list row layout.
     */
    public TopicListAdapter() {
        this(R.layout.square_layout_show_topic_item);
    }

    public TopicListAdapter(int layoutResId, @Nullable List<GetShowTopicListResult> data) {
        super(layoutResId, data);
    }

    public TopicListAdapter(@Nullable List<GetShowTopicListResult> data) {
        super(data);
    }

    public TopicListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetShowTopicListResult item) {
        ImageLoader.loadImage(mContext, item.getImages(),helper.getView(R.id.mImageView), ImageLoader.ImageScaleType.SQUARE);
        helper.setText(R.id.mTitle,item.getTitle());
        // Builds text such as 讨论：12  创建：name, with two spaces between the parts; a null username
        // would appear as "null".
        helper.setText(R.id.mMsg,"讨论："+item.getDiscusscount()+"  创建："+item.getUsername());

    }
}
