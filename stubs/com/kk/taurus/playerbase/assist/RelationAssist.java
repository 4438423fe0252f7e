package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PlayerBase's RelationAssist (a video renderer, not rebuilt here): one player that
 * moves between containers. It shows a plain black surface in the container it is attached to, with
 * the covers of its receiver group over it, keeps the play state and reports its changes; it decodes
 * nothing.
 */
public class RelationAssist {
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;

    private final View surface;
    private final List<View> coverViews = new ArrayList<>();
    private DataSource dataSource;
    private ReceiverGroup receiverGroup;
    private OnPlayerEventListener playerEventListener;
    private int state = STATE_IDLE;

    public RelationAssist(Context context) {
        surface = new View(context);
        surface.setBackgroundColor(Color.BLACK);
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        playerEventListener = listener;
    }

    /** Moves the surface, and the covers of the group as they are now, into the container. */
    public void attachContainer(ViewGroup container) {
        detach();
        container.addView(surface, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (receiverGroup != null) {
            receiverGroup.forEach(receiver -> {
                if (receiver instanceof BaseCover) {
                    View cover = ((BaseCover) receiver).getView();
                    container.addView(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    coverViews.add(cover);
                }
            });
        }
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        report(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET);
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    /** Where the play is, in ms: the stand-in decodes nothing, so it stays at the start. */
    public int getCurrentPosition() {
        return 0;
    }

    public void play() {
        if (dataSource != null) {
            state = STATE_STARTED;
            // In this stub, play reports only the start event; the library's player also reports
            // events such as prepared before it starts.
            report(OnPlayerEventListener.PLAYER_EVENT_ON_START);
        }
    }

    public void pause() {
        if (state == STATE_STARTED) {
            state = STATE_PAUSED;
            report(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_STARTED;
            report(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME);
        }
    }

    public void stop() {
        if (state != STATE_IDLE) {
            state = STATE_IDLE;
            report(OnPlayerEventListener.PLAYER_EVENT_ON_STOP);
        }
    }

    public void reset() {
        stop();
        detach();
    }

    public void destroy() {
        reset();
        dataSource = null;
        receiverGroup = null;
        playerEventListener = null;
    }

    private void detach() {
        coverViews.add(surface);
        for (View view : coverViews) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        coverViews.clear();
    }

    private void report(int eventCode) {
        if (playerEventListener != null) {
            // Only the listener hears events here, always with a null bundle; the library also
            // passes player events to the receiver group's covers.
            playerEventListener.onPlayerEvent(eventCode, null);
        }
    }
}
