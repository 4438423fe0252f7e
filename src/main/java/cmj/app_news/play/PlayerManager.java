/*
 * Eager singleton whose getReceiverGroup returns a new, empty ReceiverGroup on every call, so
 * callers never share a group.
 */
package cmj.app_news.play;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * Makes the receiver groups of the app's players: each screen that plays gets its own group, whose
 * values it sets.
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public ReceiverGroup getReceiverGroup(Context context) {
        return new ReceiverGroup();
    }
}
