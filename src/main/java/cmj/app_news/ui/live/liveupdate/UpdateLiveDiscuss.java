/*
 * A receiver of single pushed discussion posts, called once for each post.
 */
package cmj.app_news.ui.live.liveupdate;

import cmj.baselibrary.data.result.GetLiveDiscussResult;

/**
 * Takes a discussion post that the live's socket pushed.
 */
public interface UpdateLiveDiscuss {
    void updateDiscussItem(GetLiveDiscussResult discussResult);
}
