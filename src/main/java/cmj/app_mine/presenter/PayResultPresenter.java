/*
 * Fetches one gold order through MineGoldOrderDetailPresenter.loadOrder, keeps the first element
 * of the answer and tells the view to redraw its order. Nothing loads on bind; the screen must
 * call requestData with the order id.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.GoldPayResultContract;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;

import java.util.ArrayList;

/**
 * The order that was just paid or exchanged, from the server.
 */
public class PayResultPresenter implements GoldPayResultContract.Presenter {
    private GoldPayResultContract.View view;
    /**
     * Null until requestData is answered; the view reads it through getOrderData.
     */
    private GetGoldOrderDetailResult detail;

    public PayResultPresenter(GoldPayResultContract.View view) {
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
    public void requestData(String orderId) {
        MineGoldOrderDetailPresenter.loadOrder(view, orderId, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderDetailResult> data) {
                // The answer is expected to hold the order as its first element.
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
}
