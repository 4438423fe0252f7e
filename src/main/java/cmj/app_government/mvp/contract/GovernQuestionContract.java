/*
 * Pairs the question list screen with its presenter, which loads a page by index and hands back
 * the current list for the view to redraw or show as empty.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;

import java.util.List;

public interface GovernQuestionContract {
    interface View extends BaseView<Object> {
        void updateListView();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetGovernInsQuestionResult> getListData();
    }
}
