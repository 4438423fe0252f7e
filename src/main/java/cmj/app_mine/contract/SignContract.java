/*
 * doSign takes no arguments. updataBeanView receives whether signing finished and the extra gold.
 * The month's log, the BaseArrayResult holding the gold, and the count of days signed in a row all
 * come from the presenter's getters.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetUserSignLog;

import java.util.List;

/**
 * The daily sign-in: this month's log, the user's gold, the gold a sign-in brings and the days signed in a row.
 */
public interface SignContract {
    interface View extends BaseView<Object> {
        void updateView();
        void updataBeanView(boolean isFinished, int extraGold);
    }

    interface Presenter extends BasePresenter {
        void doSign();
        List<GetUserSignLog> getSignLogData();
        BaseArrayResult getBeanData();
        int getContuneNum();
    }
}
