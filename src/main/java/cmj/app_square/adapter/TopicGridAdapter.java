/*
 * Binds topic entries to grid cells, showing each topic's image cropped to a circle and its title.
 */
package cmj.app_square.adapter;

import android.support.annotation.Nullable;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicGridAdapter extends BaseQuickAdapter<GetShowTopicListResult, BaseViewHolder> {
    /**
     * The no-argument constructor uses the grid item layout, while the list-only constructor
     * passes no layout ID of its own.
     */
    public TopicGridAdapter() {
        this(R.layout.square_layout_show_topic_grid_item);
    }

    public TopicGridAdapter(int layoutResId, @Nullable List<GetShowTopicListResult> data) {
        super(layoutResId, data);
    }

    public TopicGridAdapter(@Nullable List<GetShowTopicListResult> data) {
        super(data);
    }

    public TopicGridAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetShowTopicListResult item) {
        ImageLoader.loadCircleImage(mContext, item.getImages(),helper.getView(R.id.mImageView), ImageLoader.ImageScaleType.MR_CRICLE);
        helper.setText(R.id.mTextView,item.getTitle());
    }
}
