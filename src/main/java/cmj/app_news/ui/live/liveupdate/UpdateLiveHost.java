/*
 * A receiver of single pushed host posts, called once for each GetLiveHostSpeakResult.
 */
package cmj.app_news.ui.live.liveupdate;

import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

/**
 * Takes a host post that the live's socket pushed.
 */
public interface UpdateLiveHost {
    void updateHostItem(GetLiveHostSpeakResult hostResult);
}
