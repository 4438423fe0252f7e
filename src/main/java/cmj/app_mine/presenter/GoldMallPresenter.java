/*
 * bindPresenter sends four requests at once, and nothing orders their replies, so each reply
 * updates only its own part of the view. The four are user data through
 * UserLevelPresenter.loadUser, the ads, goods page 1 through requestData, and today's remaining
 * gold through MakeGoldPresenter. Ads and goods are kept for the view's getters, while the user
 * reply is only signalled.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.GoldMallContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The gold mall: binding loads the user (his gold), the ads, the first page of goods (10 a page)
 * and the gold he can still earn today.
 */
public class GoldMallPresenter implements GoldMallContract.Presenter {
    private GoldMallContract.View view;
    private List<GetAdListResult> ads;
    private List<GetGoldGoodsListResult> goods;

    public GoldMallPresenter(GoldMallContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The returned user is not kept; the view is only told to redraw.
        UserLevelPresenter.loadUser(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                if (view != null) {
                    view.updateView();
                }
            }
        });
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldMallAdList("{}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAdListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAdListResult> data) {
                ads = data;
                if (view != null) {
                    view.updateBanner();
                }
            }
        }));
        // Goods start at page 1, and later calls with higher pages replace the kept list rather
        // than adding to it.
        requestData(1);
        MakeGoldPresenter.loadTasks(view, new ProcessArrayCallBack<GetMakeGoldLogResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMakeGoldLogResult> data) {
                if (view != null) {
                    // Only the gold still to earn is passed on, taken from getUnmakeGold of the
                    // summed tasks. For example, a task worth 10 that was done 1 of 3 times adds
                    // 20.
                    view.updateGoldView(MakeGoldPresenter.sum(data).getUnmakeGold());
                }
            }
        });
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void requestData(int page) {
        ReqCommonOne req = new ReqCommonOne();
        req.setPageindex(page);
        req.setPagesize(10);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldGoodsList(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGoldGoodsListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldGoodsListResult> data) {
                // Each page replaces the previous one, so after a second page arrives,
                // getGoodsListData no longer returns the first.
                goods = data;
                if (view != null) {
                    view.updateGoodsView();
                }
            }
        }));
    }

    @Override
    public List<GetAdListResult> getAdListData() {
        // Null until the ads reply arrives.
        return ads;
    }

    @Override
    public List<GetGoldGoodsListResult> getGoodsListData() {
        return goods;
    }
}
