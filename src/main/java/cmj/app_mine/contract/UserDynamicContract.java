/*
 * getListData returns a raw List because one contract serves all three item types. Callers must
 * cast each item to the type of the list they show.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

import java.util.List;

/**
 * One list of the user's activities (type 1), posts (2) or likes (3), a page at a time.
 */
public interface UserDynamicContract {
    interface View extends BaseView<Object> {
        void updateListView();
    }

    interface Presenter extends BasePresenter {
        void requestDynamicData(int page);
        List getListData();
    }
}
