/*
 * Keeps the adapter position of the playing row and drives the shared ListPlayer. prepare stops
 * the old row, and play finds the row's container and its URL. A scroll listener stops playback
 * once that row's view is gone or lies outside 0..visibleHeight.
 */
package cmj.app_news.play;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetVideoListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Plays the video of a news, video or live host row inside the row, through the list player; the row
 * stops when it leaves the visible height of the list.
 */
public class VideoPlayer {
    private final RecyclerView recyclerView;
    private final BaseQuickAdapter<?, ?> adapter;
    private final int visibleHeight;
    /**
     * -1 means no row is playing; release and the scroll listener both test for it.
     */
    private int position = -1;

    public VideoPlayer(Context context, RecyclerView recyclerView, BaseQuickAdapter<?, ?> adapter, int visibleHeight) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.visibleHeight = visibleHeight;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // A row scrolled far enough to be recycled has no view holder, so rowView returns
                // null and the row counts as not visible.
                if (position >= 0 && !isVisible(rowView(position))) {
                    release();
                }
            }
        });
    }

    /** Stops the row that played before. */
    public void prepare(int position) {
        release();
        this.position = position;
    }

    /** Plays the video of the row at the adapter position (headers counted). */
    public void play(int position) {
        View row = rowView(position);
        // A row that is not laid out cannot host the player; position then stays as prepare set
        // it.
        if (row == null) {
            return;
        }
        // Adapter positions count header views but the item list does not, so the header count is
        // subtracted; with one header, position 3 reads item 2.
        Object item = adapter.getItem(position - adapter.getHeaderLayoutCount());
        String url = item instanceof GetVideoListResult ? ((GetVideoListResult) item).getVideourl()
                : item instanceof GetLiveHostSpeakResult ? ((GetLiveHostSpeakResult) item).getVideo() : ((GetNewsListResult) item).connecturl;
        ListPlayer.getInstance().play(row.findViewById(R.id.layoutContainer), url);
        this.position = position;
    }

    public void release() {
        if (position >= 0) {
            ListPlayer.getInstance().reset();
            position = -1;
        }
    }

    private View rowView(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private boolean isVisible(View row) {
        // Example: with visibleHeight 1200, a row spanning -50..150 is visible and one spanning
        // 1200..1400 is not.
        return row != null && row.getBottom() > 0 && row.getTop() < visibleHeight;
    }
}
