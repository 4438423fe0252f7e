package com.kk.taurus.playerbase.provider;

import com.kk.taurus.playerbase.entity.DataSource;

/**
 * Stand-in for PlayerBase's BaseDataProvider (a video renderer, not rebuilt here): hands the source
 * it made to its video view.
 */
public abstract class BaseDataProvider implements IDataProvider {
    private OnProviderListener listener;

    @Override
    public void setOnProviderListener(OnProviderListener listener) {
        this.listener = listener;
    }

    protected void onProviderMediaDataSuccess(DataSource dataSource) {
        if (listener != null) {
            listener.onProviderMediaDataSuccess(dataSource);
        }
    }
}
