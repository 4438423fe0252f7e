/*
 * bindPresenter reloads the list through GoldMallDetailPresenter.loadAddresses and keeps it for
 * getAddressListData. Setting a default and deleting both build the same body with addressRequest.
 * Both report through onProcessResultBean, passing the request's success flag to the view, and
 * leave onProcessResult empty.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.ManageAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's addresses, loaded again at each bind; one can be made the default or deleted, and
 * the view hears whether that went through.
 */
public class ManageAddressPresenter implements ManageAddressContract.Presenter {
    private ManageAddressContract.View view;
    private List<GetAddressDetailsResult> addresses;

    public ManageAddressPresenter(ManageAddressContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        GoldMallDetailPresenter.loadAddresses(view, new ProcessArrayCallBack<GetAddressDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> data) {
                // Null until the first reply; each bind replaces it.
                addresses = data;
                if (view != null) {
                    view.updateView();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetAddressDetailsResult> getAddressListData() {
        return addresses;
    }

    /**
     * The shared body for both address calls: the logged-in user's id and the address id.
     */
    private static String addressRequest(int addressId) {
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId());
        req.put("addressid", addressId);
        return req.toJSONString();
    }

    @Override
    public void requestSetDefaultAddress(GetAddressDetailsResult address) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).setDefaultAddress(addressRequest(address.getAddressid()), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            // Left empty, because the outcome, success or not, is handled in onProcessResultBean
            // below.
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                if (view != null) {
                    // The view gets a plain success flag rather than data, so a refused change is
                    // passed as false.
                    view.updateDefaultItem(result.isSuccessRequest());
                }
            }
        }));
    }

    @Override
    public void requestDelAddress(int addressId) {
        // Takes the bare id, while setting a default takes the whole address and reads its id.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delAddress(addressRequest(addressId), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                if (view != null) {
                    // Same pattern as the default call: only the success flag is passed on.
                    view.updateItem(result.isSuccessRequest());
                }
            }
        }));
    }
}
