/*
 * Pairs an institution user list with its presenter. requestData loads the whole list without a
 * page index, and the view reads the rows and the last load time after updateListView.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;

import java.util.List;

public interface InstitutionListContract {
    interface View extends BaseView<Object> {
        void updateListView();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {
        void requestData();

        List<GetGovernInsUserListResult> getListData();

        /** When the list was last loaded: rows with news since then show the unread dot. */
        String getLastTime();
    }
}
