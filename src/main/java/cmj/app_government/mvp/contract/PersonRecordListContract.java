/*
 * Pairs an official's record list with its presenter; with no paging call, the view only reads the
 * loaded records after being told to update.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;

import java.util.List;

public interface PersonRecordListContract {
    interface View extends BaseView<Object> {
        void updateListView();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {
        List<GetGovernPersonRecordResult> getListData();
    }
}
