/*
 * Loads the user's won prizes a page at a time. bindPresenter asks for page 1, and each reply
 * replaces the held list. The view is then told which page arrived and pulls the list through
 * getMineLotteryList. A view that shows several pages has to append each page itself, because the
 * next reply replaces the list. onDetach clears the view, so late replies are stored but not
 * pushed.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.MineLotteryListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMineLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The prizes the user won, 20 a page; holds only the latest page.
 */
public class MineLotteryListPresenter implements MineLotteryListContract.Presenter {
    private MineLotteryListContract.View view;
    /**
     * Null until the first reply arrives, so getMineLotteryList returns null before then.
     */
    private List<GetMineLotteryListResult> prizes;

    public MineLotteryListPresenter(MineLotteryListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int page) {
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId());
        req.put("pageindex", page);
        req.put("pagesize", 20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMineLotteryList(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMineLotteryListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMineLotteryListResult> data) {
                // The reply replaces the list rather than extending it, even when it is empty. The
                // page number is passed on so the view can tell page 1 from a later page.
                prizes = data;
                if (view != null) {
                    view.updateMineLotteryList(page);
                }
            }
        }));
    }

    @Override
    public List<GetMineLotteryListResult> getMineLotteryList() {
        return prizes;
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
