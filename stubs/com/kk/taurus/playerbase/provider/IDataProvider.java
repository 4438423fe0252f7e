package com.kk.taurus.playerbase.provider;

import com.kk.taurus.playerbase.entity.DataSource;

/**
 * Stand-in for PlayerBase's data provider (a video renderer, not rebuilt here): turns the source a
 * video view is given into the one it plays.
 */
public interface IDataProvider {
    void handleSourceData(DataSource sourceData);

    void setOnProviderListener(OnProviderListener listener);

    interface OnProviderListener {
        void onProviderMediaDataSuccess(DataSource dataSource);
    }
}
