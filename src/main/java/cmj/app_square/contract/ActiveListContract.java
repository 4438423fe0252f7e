/*
 * Pairs an activity list screen with its presenter. The presenter loads a page on requestData and
 * calls updateActiveList, and the view then reads getActiveListData.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetActiveResult;

import java.util.List;

/**
 * The activities, a page at a time.
 */
public interface ActiveListContract {
    interface View extends BaseView<Object> {
        void updateActiveList();
    }

    interface Presenter extends BasePresenter {
        void requestData(int page);

        List<GetActiveResult> getActiveListData();
    }
}
