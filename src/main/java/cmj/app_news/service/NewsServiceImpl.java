/*
 * Implements NewsService as two factories, and each call builds a new fragment, so every caller
 * gets its own instance and no fragment is shared between calls.
 */
package cmj.app_news.service;

import android.support.v4.app.Fragment;

import cmj.app_news.ui.live.LiveListActivity2;
import cmj.app_news.ui.news.NewsFragment;
import cmj.componentservice.news.NewsService;

/**
 * What the news module offers the app: the news tab and the live tab.
 */
public class NewsServiceImpl implements NewsService {
    @Override
    public Fragment getNewsFragment() {
        return new NewsFragment();
    }

    @Override
    public Fragment getLiveFragment() {
        return new LiveListActivity2();
    }
}
