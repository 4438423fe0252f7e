/*
 * The presenter adds nothing to BasePresenter, and updateView is the view's only method.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * The user's wallet.
 */
public interface UserWalletContract {
    interface View extends BaseView<Object> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
    }
}
