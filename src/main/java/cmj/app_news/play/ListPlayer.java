package cmj.app_news.play;

import android.view.ViewGroup;

import cmj.baselibrary.common.BaseApplication;

import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The one player of the lists: it moves into the row that plays, with the receiver group of the
 * list on screen. destroy lets it go; getInstance makes a new one after that.
 */
public class ListPlayer {
    private static ListPlayer instance;
    private final RelationAssist assist = new RelationAssist(BaseApplication.getInstance());
    private final List<OnPlayerEventListener> playerEventListeners = new ArrayList<>();
    private final List<OnReceiverEventListener> receiverEventListeners = new ArrayList<>();

    public static synchronized ListPlayer getInstance() {
        if (instance == null) {
            instance = new ListPlayer();
        }
        return instance;
    }

    public void attachReceiverGroup(ReceiverGroup receiverGroup) {
        assist.setReceiverGroup(receiverGroup);
    }

    /** Plays url in the container, leaving the row that played before. */
    public void play(ViewGroup container, String url) {
        assist.attachContainer(container);
        assist.setDataSource(new DataSource(url));
        assist.play();
    }

    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        playerEventListeners.add(listener);
    }

    public void removeOnPlayerEventListener(OnPlayerEventListener listener) {
        playerEventListeners.remove(listener);
    }

    public void addOnReceiverEventListener(OnReceiverEventListener listener) {
        receiverEventListeners.add(listener);
    }

    public void removeOnReceiverEventListener(OnReceiverEventListener listener) {
        receiverEventListeners.remove(listener);
    }

    public void pause() {
        assist.pause();
    }

    public void resume() {
        assist.resume();
    }

    public void stop() {
        assist.stop();
    }

    /** Stops and leaves the row. */
    public void reset() {
        assist.reset();
    }

    public void destroy() {
        assist.destroy();
        synchronized (ListPlayer.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
