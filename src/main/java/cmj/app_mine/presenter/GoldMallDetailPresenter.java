/*
 * Keeps a goods detail and the user's addresses for the view. requestData loads the detail and,
 * once it arrives while the view is still attached, chains requestGold, so the buy button is
 * always set after the detail view. bindPresenter separately loads addresses, but only for a
 * logged-in user, and otherwise leaves getAddressData null. loadAddresses is static and shared
 * with the order-confirm and address-management presenters.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.GoodsMallDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods of the gold mall: its detail, then the user's gold (none when logged out) for the buy
 * button, and the user's addresses.
 */
public class GoldMallDetailPresenter implements GoodsMallDetailContract.Presenter {
    private GoodsMallDetailContract.View view;
    private GetGoldMallDetailResult detail;
    private List<GetAddressDetailsResult> addresses;

    public GoldMallDetailPresenter(GoodsMallDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // A logged-out user has no addresses to fetch, so none are requested.
        if (BaseApplication.getInstance().isLoggedIn()) {
            loadAddresses(view, new ProcessArrayCallBack<GetAddressDetailsResult>() {
                @Override
                public void onProcessResult(ArrayList<GetAddressDetailsResult> data) {
                    addresses = data;
                    if (view != null) {
                        view.updateAddressView();
                    }
                }
            });
        }
    }

    /** Loads the logged-in user's addresses, the default one first, and hands them to done. */
    static void loadAddresses(BaseView view, ProcessArrayCallBack<GetAddressDetailsResult> done) {
        // The request carries only the user id. The caller's callback receives the list directly,
        // so each caller decides what to store.
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserAddressList(req.toJSONString(), new SimpleArrayCallBack<>(view, done));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void requestData(String goodsId) {
        JSONObject req = new JSONObject();
        req.put("goodsid", goodsId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldGoodsDetail(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGoldMallDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldMallDetailResult> data) {
                // Only the first element is used, so the reply must hold at least one.
                detail = data.get(0);
                if (view != null) {
                    view.updateDetailView();
                    // Runs only while the view is attached, because requestGold reads view without
                    // a check on its logged-out path.
                    requestGold();
                }
            }
        }));
    }

    private void requestGold() {
        if (!BaseApplication.getInstance().isLoggedIn()) {
            // When logged out, the button gets 0 gold at once, with no server call.
            view.showBottomBtn(0);
            return;
        }
        // The body is built as text, with the user id placed as a bare JSON value.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserData("{\"userid\":" + BaseApplication.getInstance().getUserId() + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                if (view != null) {
                    // The gold of the first returned member sets the button; a reply that arrives
                    // after detach is ignored.
                    view.showBottomBtn(data.get(0).getGold());
                }
            }
        }));
    }

    @Override
    public GetGoldMallDetailResult getDetailData() {
        return detail;
    }

    @Override
    public List<GetAddressDetailsResult> getAddressData() {
        return addresses;
    }
}
