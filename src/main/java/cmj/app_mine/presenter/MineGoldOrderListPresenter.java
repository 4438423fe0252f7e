/*
 * requestData loads one page of the logged-in user's orders, replaces the kept page with it, and
 * tells the view whether it is the first page (1) or a later one (2). cancelOrder and delOrder
 * each send one request; on success they notify the view, then reload page 1.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.MineGoldOrderListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's gold-mall orders, 20 a page: the view gets each page (action 1 for the first), and
 * hears when an order was cancelled or deleted, after which the first page is loaded again.
 */
public class MineGoldOrderListPresenter implements MineGoldOrderListContract.Presenter {
    private MineGoldOrderListContract.View view;
    /**
     * Starts empty rather than null, so getOrderListData returns an empty list before the first
     * reply.
     */
    private List<GetGoldOrderListResult> page = new ArrayList<>();

    public MineGoldOrderListPresenter(MineGoldOrderListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void requestData(int pageIndex) {
        ReqCommonOne req = new ReqCommonOne();
        req.setUserid(BaseApplication.getInstance().getUserId());
        req.setPageindex(pageIndex);
        // Twenty orders a page, unlike the ten used by the other lists.
        req.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldOrderList(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGoldOrderListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderListResult> data) {
                page = data;
                if (view != null) {
                    // For example, page 1 gives action 1 and page 3 gives action 2. pageIndex is
                    // captured from the call, so each reply reports its own page.
                    view.updateOrderList(pageIndex == 1 ? 1 : 2);
                }
            }
        }));
    }

    @Override
    public List<GetGoldOrderListResult> getOrderListData() {
        return page;
    }

    @Override
    public void cancelOrder(String userId, String orderId) {
        JSONObject req = new JSONObject();
        req.put("userid", userId);
        req.put("orderid", orderId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).cancelGoldOrder(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                if (view != null) {
                    view.cancelItem();
                }
                // Called even when the view has gone; the reload's own reply then finds view null
                // and only stores the page.
                requestData(1);
            }
        }));
    }

    @Override
    public void delOrder(String orderId) {
        JSONObject req = new JSONObject();
        // Only the order id is sent, while cancelling also sends the user id.
        req.put("orderid", orderId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delGoldOrder(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                if (view != null) {
                    view.delItem();
                }
                // Reloads from page 1, so only the first page is fetched again.
                requestData(1);
            }
        }));
    }
}
