/*
 * The view has two refreshes. updateView shows a page fetched by requestPushHistoryData and read
 * through getPushHistoryData. updateStateView shows the state view instead.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetPushListResult;

import java.util.List;

/**
 * The pushes the app received, a page at a time; a logged-out user sees a state view instead.
 */
public interface PushHistoryContract {
    interface View extends BaseView<Object> {
        void updateView();
        void updateStateView();
    }

    interface Presenter extends BasePresenter {
        void requestPushHistoryData(int page);
        List<GetPushListResult> getPushHistoryData();
    }
}
