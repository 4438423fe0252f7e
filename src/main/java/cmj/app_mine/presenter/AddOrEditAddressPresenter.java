/*
 * Sends one address to the server in a single call and tells the view to refresh when the call
 * succeeds; onDetach drops the view so a late reply does nothing.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.AddOrEditAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * Saves a new address (no addressid) or a change to one; the view hears when it is saved.
 */
public class AddOrEditAddressPresenter implements AddOrEditAddressContract.Presenter {
    private AddOrEditAddressContract.View view;

    public AddOrEditAddressPresenter(AddOrEditAddressContract.View view) {
        this.view = view;
        // Hands this presenter to the view at once; nothing is loaded, because bindPresenter is
        // empty.
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void addEditAddress(ReqAddOrEidtAddress req) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addEditAddress(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // The reply may come after onDetach has cleared view, so view is checked first.
                if (view != null) {
                    view.updateView();
                }
            }
        }));
    }
}
