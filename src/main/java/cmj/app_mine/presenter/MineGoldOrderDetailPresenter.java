/*
 * requestData fetches one order through the static loadOrder and keeps the first returned element
 * for getOrderData. bindPresenter loads nothing, so data appears only after requestData is called
 * with an order id. deleteOrder sends the user and order ids and, on success, tells the view to
 * remove the item.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A gold-mall order from the server; cancelling an unpaid one.
 */
public class MineGoldOrderDetailPresenter implements MineGoldOrderDetailContract.Presenter {
    private MineGoldOrderDetailContract.View view;
    private GetGoldOrderDetailResult detail;

    public MineGoldOrderDetailPresenter(MineGoldOrderDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        view = null;
    }

    /** Loads an order from the server and hands it to done. */
    static void loadOrder(BaseView view, String orderId, ProcessArrayCallBack<GetGoldOrderDetailResult> done) {
        JSONObject req = new JSONObject();
        req.put("orderid", orderId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldOrderDetail(req.toJSONString(), new SimpleArrayCallBack<>(view, done, true));
    }

    @Override
    public void requestData(String orderId) {
        loadOrder(view, orderId, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderDetailResult> data) {
                // Only the first element is kept, so the reply must hold at least one; it is
                // stored even if the view has gone.
                detail = data.get(0);
                if (view != null) {
                    view.updateOrderView();
                }
            }
        });
    }

    @Override
    public GetGoldOrderDetailResult getOrderData() {
        return detail;
    }

    @Override
    public void deleteOrder(String userId, String orderId) {
        // The user id comes from the caller rather than from BaseApplication.
        JSONObject req = new JSONObject();
        req.put("userid", userId);
        req.put("orderid", orderId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).cancelGoldOrder(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // A reply after detach is dropped, and detail is not cleared here.
                if (view != null) {
                    view.deleteItem();
                }
            }
        }));
    }
}
