/*
 * Pairs the officials list with its presenter, which loads pages by index and exposes the latest
 * list for the view to redraw or report as empty.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GovernPersonListResult;

import java.util.List;

public interface PersonListContract {
    interface View extends BaseView<Object> {
        void updateListView();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GovernPersonListResult> getListData();
    }
}
