/*
 * Two independent server calls share this presenter. bindPresenter fetches the address list
 * through GoldMallDetailPresenter.loadAddresses. requestCreateOrder creates the order, then either
 * reports a gold-only success or hands the new order to ChoicePayPresenter.payOrder with the
 * paycode from the request. Both replies are kept in fields that the view reads back through the
 * getters.
 */
package cmj.app_mine.presenter;

import android.app.Activity;

import cmj.app_mine.contract.GoldMakeSureOrderContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirms a gold-mall order: the user's addresses (the view shows the first), then the new order;
 * one paid in gold alone is done at once (state 1), otherwise its cash part is paid.
 */
public class GoldMakeSureOrderPresenter implements GoldMakeSureOrderContract.Presenter {
    private GoldMakeSureOrderContract.View view;
    private List<GetAddressDetailsResult> addresses;
    private GetGoldOrderDetailResult order;

    public GoldMakeSureOrderPresenter(GoldMakeSureOrderContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        GoldMallDetailPresenter.loadAddresses(view, new ProcessArrayCallBack<GetAddressDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> data) {
                addresses = data;
                // An empty list is still stored, but the view is only told when there is an
                // address to show.
                if (view != null && !data.isEmpty()) {
                    view.updateAddressView();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetAddressDetailsResult> getAddressData() {
        return addresses;
    }

    @Override
    public void requestCreateOrder(ReqCreateGoldMallOrder req) {
        // Overwrites any user id the caller put in req with the logged-in user's id.
        req.setUserid(BaseApplication.getInstance().getUserId());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).createGoldOrder(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderDetailResult> data) {
                // Kept before the view check, so getOrederResult holds the order even after
                // detach; the reply must contain at least one element.
                order = data.get(0);
                if (view == null) {
                    return;
                }
                // For example, statusid 1 ends here with payOnlyGoldSuccess, while any other
                // value, such as 0, goes on to pay the cash part with req's paycode.
                if (order.getStatusid() == 1) {
                    view.payOnlyGoldSuccess();
                } else {
                    ChoicePayPresenter.payOrder(view, (Activity) view.getContext(), order.getOrderid(), req.getPaycode(), view.getListener());
                }
            }
        }));
    }

    @Override
    public GetGoldOrderDetailResult getOrederResult() {
        return order;
    }
}
