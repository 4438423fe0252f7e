/*
 * The history and the hot words load separately, and each has its own update call. getContexts
 * gives the presenter a Context from the view, and removeHistory takes a position in the history
 * list.
 */
package cmj.app_news.ui.news.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetSearchHotWordResult;

import java.util.List;

/**
 * The search page before a search: the words searched before, and the hot words from the server.
 */
public interface SearchMessageContract {
    interface View extends BaseView<Presenter> {
        void updateSearchHistoryList();

        void updateSearchHotWordView();

        Context getContexts();
    }

    interface Presenter extends BasePresenter {
        List<String> getSearchHistoryData();

        List<GetSearchHotWordResult> getSearchHotWordData();

        void removeHistory(int position);
    }
}
