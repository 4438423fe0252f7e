/*
 * Binds video rows and starts inline playback on a tap. One VideoPlayer is made on the first tap
 * and shared by all rows afterwards. getPlayer gives it to the screen and returns null before any
 * tap.
 */
package cmj.app_news.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import cmj.app_news.R;
import cmj.app_news.play.VideoPlayer;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The rows of the video list: title and picture; a tap on the picture plays the video in the row.
 */
public class VideoListAdapter extends BaseQuickAdapter<GetVideoListResult, BaseViewHolder> {
    private final RecyclerView recyclerView;
    private VideoPlayer videoPlayer;

    public VideoListAdapter(RecyclerView recyclerView) {
        super(R.layout.news_layout_video_list_item);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetVideoListResult item) {
        helper.setText(R.id.mVideoTitleTV, item.getTitle());
        ImageLoader.loadImage(mContext, item.getThumbnail(), helper.getView(R.id.mPlayImage), ImageLoader.ImageScaleType.SHIPIN);
        ((FrameLayout) helper.getView(R.id.layoutContainer)).removeAllViews();
        // The container is emptied on every bind because rows are recycled; otherwise a player
        // view left from an earlier item would show in this row.
        helper.getView(R.id.mPlayImage).setOnClickListener(view -> {
            if (videoPlayer == null) {
                videoPlayer = new VideoPlayer(mContext, recyclerView, this, recyclerView.computeVerticalScrollExtent());
            }
            // The position is read when the picture is tapped, not when the row is bound, so it
            // still matches after rows have moved. prepare stops the previous row before play
            // starts this one.
            videoPlayer.prepare(helper.getAdapterPosition());
            videoPlayer.play(helper.getAdapterPosition());
        });
    }

    public VideoPlayer getPlayer() {
        return videoPlayer;
    }
}
