/*
 * Links the screen shown before a report search with its presenter: the view is told to redraw the
 * history or the hot words and reads them through the getters.
 */
package cmj.app_news.ui.report.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;

import java.util.List;

/**
 * The report search before a search: the words searched before, and the hot words.
 */
public interface SearchMessageContract {
    interface View extends BaseView<Object> {
        void updateSearchHistoryList();

        void updateSearchHotWordView();

        Context getContexts();
    }

    interface Presenter extends BasePresenter {
        List<String> getSearchHistoryData();

        List<GetReportSearchHotWordResult> getSearchHotWordData();

        /**
         * position indexes the list returned by getSearchHistoryData.
         */
        void removeHistory(int position);
    }
}
