/*
 * Wraps a single RelationAssist built on the application context, so the player can be moved from
 * one container to another. Player events from the assist are passed on to every listener added
 * here. Callers own their registration and must remove their listener themselves. getInstance
 * creates the instance lazily under a lock.
 */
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
 * The one player of the lists and the video screen: it moves into the row or screen that plays, with
 * the receiver group of the screen shown, so a video goes on playing when its row opens its screen.
 * destroy lets it go; getInstance makes a new one after that.
 */
public class ListPlayer {
    private static ListPlayer instance;
    private final RelationAssist assist = new RelationAssist(BaseApplication.getInstance());
    private final List<OnPlayerEventListener> playerEventListeners = new ArrayList<>();
    private final List<OnReceiverEventListener> receiverEventListeners = new ArrayList<>();
    /**
     * Holds the last source given to attachContainer. It is not cleared by stop, reset or destroy,
     * so it may name a video that is no longer playing.
     */
    private DataSource dataSource;

    private ListPlayer() {
        assist.setOnPlayerEventListener((eventCode, bundle) -> {
            // Loops over a copy, so a listener may remove itself or add another during the
            // callback without a ConcurrentModificationException.
            for (OnPlayerEventListener listener : new ArrayList<>(playerEventListeners)) {
                listener.onPlayerEvent(eventCode, bundle);
            }
        });
    }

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
        attachContainer(container, new DataSource(url));
    }

    /** Moves the player into the container; with a source it plays that, else it goes on as it was. */
    public void attachContainer(ViewGroup container, DataSource source) {
        // With a null source only the container changes, which lets a new screen take over the
        // running video. With a source, that source replaces whatever was playing.
        assist.attachContainer(container);
        if (source != null) {
            dataSource = source;
            assist.setDataSource(source);
            assist.play();
        }
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public boolean isPlaying() {
        return assist.isPlaying();
    }

    public int getCurrentPosition() {
        return assist.getCurrentPosition();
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
        // Only the current instance clears the static field, so a replaced ListPlayer that is
        // destroyed late leaves the newer one in place.
        synchronized (ListPlayer.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
