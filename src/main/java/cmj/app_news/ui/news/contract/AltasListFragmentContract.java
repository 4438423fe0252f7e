/*
 * The page number given to requestData comes back in updateAltasListView, and getAltasListData
 * then returns the rows of that page.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAltasListResult;

import java.util.List;

/**
 * The atlas list: the presenter loads a page, the view adds it.
 */
public interface AltasListFragmentContract {
    interface View extends BaseView<Object> {
        void updateAltasListView(int page);
    }

    interface Presenter extends BasePresenter {
        void requestData(int page);

        List<GetAltasListResult> getAltasListData();
    }
}
