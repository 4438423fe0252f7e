/*
 * Pairs an official's news list with its presenter, which loads pages by index and exposes the
 * latest list for the view to redraw or report as empty.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetNewsListResult;

import java.util.List;

public interface PersonNewsListContract {
    interface View extends BaseView<Object> {
        void updateListView();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetNewsListResult> getListData();
    }
}
