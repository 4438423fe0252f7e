package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.provider.IDataProvider;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * Stand-in for PlayerBase's BaseVideoView (a video renderer, not rebuilt here): a black view that
 * takes its source (through its data provider when it has one) and keeps the play state; it decodes
 * nothing.
 */
public class BaseVideoView extends FrameLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;

    private IDataProvider dataProvider;
    private DataSource dataSource;
    private int state = STATE_IDLE;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * This stub ignores the handler, unlike PlayerBase, which passes its receivers' events to it.
     */
    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
    }

    /**
     * This stub ignores the group, so no cover is ever shown, unlike PlayerBase, which lays the
     * group's covers over the picture.
     */
    public void setReceiverGroup(ReceiverGroup receiverGroup) {
    }

    public void setDataProvider(IDataProvider dataProvider) {
        this.dataProvider = dataProvider;
        dataProvider.setOnProviderListener(source -> dataSource = source);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        if (dataProvider != null) {
            dataProvider.handleSourceData(dataSource);
        }
    }

    /** The source the view plays. */
    public DataSource getDataSource() {
        return dataSource;
    }

    public void start() {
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

    public void stopPlayback() {
        stop();
        dataSource = null;
    }
}
