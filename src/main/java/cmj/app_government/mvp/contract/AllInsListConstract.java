package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGovernInsResult;

import java.util.List;

public interface AllInsListConstract {
    interface View extends BaseView<Presenter> {
        void updateActiveList();

        void getEmptyData();

        void refreshRecycler();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex, int cid);

        List<GetGovernInsResult> getActiveListData();

        void postOrderData(int agId);
    }
}
