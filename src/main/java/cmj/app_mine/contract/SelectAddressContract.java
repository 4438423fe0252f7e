/*
 * The presenter exposes only the address list getter. updateView passes nothing, so the view reads
 * the addresses through getAddressListData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import java.util.List;

/**
 * The user's addresses to choose from.
 */
public interface SelectAddressContract {
    interface View extends BaseView<Object> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        List<GetAddressDetailsResult> getAddressListData();
    }
}
