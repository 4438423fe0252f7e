package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;

import java.util.List;

public interface InstitutionListContract {
    interface View extends BaseView<Object> {
        void updateActiveList();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {
        void requestData();

        List<GetGovernInsUserListResult> getActiveListData();

        /** When the list was last loaded: rows with news since then show the unread dot. */
        String getLastTime();
    }
}
