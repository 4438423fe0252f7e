/*
 * Pairs the information home screen with its presenter, which feeds three lists: paged
 * information, the institutions in the head, and paged information of the user's followed
 * institutions. Each list has its own update or empty callback, and the view can also be sent to
 * login.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;

import java.util.List;

public interface HomeInfoListContract {
    interface View extends BaseView<Presenter> {
        void updateListView();

        void getEmptyData();

        void updateHeadList();

        void getHeadEmptyData();

        void refreshRecycler();

        void updateUserOrderList();

        void gotoLogin();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetGovernInsInfoListResult> getListData();

        void requestHeadData();

        List<GetGovernInsResult> getHeadListData();

        void postOrderData(int agencyid);

        void requestUserOrderData(int pageIndex);

        List<GetGovernInsInfoListResult> getUserOrderListData();
    }
}
