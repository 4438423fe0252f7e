/*
 * NewsDetailsActivity reads getNewsDetails when updateView is called, and also on a button tap,
 * where it allows a null result.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetNewsDetailsResult;

/**
 * A news article: the presenter loads it by its id, the view shows it.
 */
public interface NewsDetailsContract {
    interface View extends BaseView<Object> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        GetNewsDetailsResult getNewsDetails();
    }
}
