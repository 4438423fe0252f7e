/*
 * Pairs a view with a presenter that takes one ReqAddOrEidtAddress for both adding and editing.
 * updateView carries no data back to the view.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;

/**
 * Saving a new or changed address of the user.
 */
public interface AddOrEditAddressContract {
    interface View extends BaseView<Object> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        void addEditAddress(ReqAddOrEidtAddress req);
    }
}
