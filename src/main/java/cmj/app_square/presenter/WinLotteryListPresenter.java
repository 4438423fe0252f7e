/*
 * Loads the winners of one draw for the winner list screen. When bound, the draw id given at
 * construction is sent as "drawid". The reply replaces winners, and then the view is told to
 * redraw from getWinnerList. onDetach clears the view, so a late reply is stored but not pushed.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.WinLotteryListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The winners of a draw, latest first.
 */
public class WinLotteryListPresenter implements WinLotteryListContract.Presenter {
    private WinLotteryListContract.View view;
    /**
     * Passed straight into the request body with no check.
     */
    private final String drawId;
    private List<GetWinLotteryListResult> winners;

    public WinLotteryListPresenter(WinLotteryListContract.View view, String drawId) {
        this.view = view;
        this.drawId = drawId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        JSONObject req = new JSONObject();
        req.put("drawid", drawId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getWinLotteryList(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetWinLotteryListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetWinLotteryListResult> data) {
                // The reply replaces the list, empty or not. There is no paging.
                winners = data;
                if (view != null) {
                    view.updateWinnerList();
                }
            }
        }));
    }

    @Override
    public List<GetWinLotteryListResult> getWinnerList() {
        return winners;
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
