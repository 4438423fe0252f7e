/*
 * Builds a refund request from the user id, order id and numeric reason, and posts it through
 * ApiClient with a callback that holds the view. Only the whole answer is read: on success its
 * message goes to the view, and nothing else is kept.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.MineGoldOrderRefundContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Asks the server to refund an order; the view shows the server's answer.
 */
public class MineGoldOrderRefundPresenter implements MineGoldOrderRefundContract.Presenter {
    /**
     * Set in the constructor and cleared by onDetach; the answer handler checks it for null, since
     * a request can finish after the screen is gone.
     */
    private MineGoldOrderRefundContract.View view;

    public MineGoldOrderRefundPresenter(MineGoldOrderRefundContract.View view) {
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

    @Override
    public void refundOrder(String userId, String orderId, int reason) {
        JSONObject req = new JSONObject();
        req.put("userid", userId);
        req.put("orderid", orderId);
        req.put("reason", reason);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).refundGoldOrder(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                if (result.isSuccessRequest() && view != null) {
                    view.showResult(result.msg);
                }
            }
        }));
    }
}
