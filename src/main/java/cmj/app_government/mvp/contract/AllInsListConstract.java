/*
 * Pairs the all-institutions screen with its presenter. The presenter loads pages by class id and
 * follows an institution, and the view redraws the list, shows the empty state or refreshes.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGovernInsResult;

import java.util.List;

public interface AllInsListConstract {
    interface View extends BaseView<Presenter> {
        void updateListView();

        void getEmptyData();

        void refreshRecycler();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex, int cid);

        List<GetGovernInsResult> getListData();

        void postOrderData(int agId);
    }
}
