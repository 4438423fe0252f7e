/*
 * Setting the default sends the whole address, while deletion sends only its int id. The view gets
 * success flags through updateDefaultItem and updateItem, and updateView refreshes from
 * getAddressListData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import java.util.List;

/**
 * The user's addresses: one can be made the default, or deleted.
 */
public interface ManageAddressContract {
    interface View extends BaseView<Object> {
        void updateView();
        void updateItem(boolean isOk);
        void updateDefaultItem(boolean isOk);
    }

    interface Presenter extends BasePresenter {
        List<GetAddressDetailsResult> getAddressListData();
        void requestSetDefaultAddress(GetAddressDetailsResult address);
        void requestDelAddress(int addressId);
    }
}
