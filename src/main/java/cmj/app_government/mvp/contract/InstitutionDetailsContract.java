/*
 * Pairs the institution detail screen with its presenter. The view redraws details, reflects a
 * changed follow state or shows the empty state, and the presenter sends a follow request for an
 * institution id.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;

import java.util.List;

public interface InstitutionDetailsContract {
    interface View extends BaseView<Object> {
        void updateListView();

        void updateFollow();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {
        List<GetGovernInsDetailResult> getListData();

        void postOrderData(int insId);
    }
}
