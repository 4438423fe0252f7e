/*
 * requestData takes the page index, but updateSearchResultList gets no page number, so the view
 * reads getData without being told which page it holds.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetNewsListResult;

import java.util.List;

/**
 * The news found for a word: the presenter loads a page, the view shows it.
 */
public interface SearchResultContract {
    interface View extends BaseView<Presenter> {
        void updateSearchResultList();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetNewsListResult> getData();
    }
}
