/*
 * Pairs the institution class list with its presenter; the view reads the classes through
 * getListData once it is told to update.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGovernInsClassResult;

import java.util.List;

public interface InsClassConstract {
    interface View extends BaseView<Object> {
        void updateListView();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {
        List<GetGovernInsClassResult> getListData();
    }
}
