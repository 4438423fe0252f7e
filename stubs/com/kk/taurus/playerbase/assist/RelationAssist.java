package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * Stand-in for PlayerBase's RelationAssist (a video renderer, not rebuilt here): one player that
 * moves between containers. It shows a plain black surface in the container it is attached to and
 * keeps the play state; it decodes nothing.
 */
public class RelationAssist {
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;

    private final View surface;
    private DataSource dataSource;
    private ReceiverGroup receiverGroup;
    private int state = STATE_IDLE;

    public RelationAssist(Context context) {
        surface = new View(context);
        surface.setBackgroundColor(Color.BLACK);
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
    }

    public void attachContainer(ViewGroup container) {
        if (surface.getParent() instanceof ViewGroup) {
            ((ViewGroup) surface.getParent()).removeView(surface);
        }
        container.addView(surface, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void play() {
        if (dataSource != null) {
            state = STATE_STARTED;
        }
    }

    public void pause() {
        if (state == STATE_STARTED) {
            state = STATE_PAUSED;
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_STARTED;
        }
    }

    public void stop() {
        state = STATE_IDLE;
    }

    public void reset() {
        state = STATE_IDLE;
        if (surface.getParent() instanceof ViewGroup) {
            ((ViewGroup) surface.getParent()).removeView(surface);
        }
    }

    public void destroy() {
        reset();
        dataSource = null;
        receiverGroup = null;
    }
}
