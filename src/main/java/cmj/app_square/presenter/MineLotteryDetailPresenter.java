/*
 * Fetches one won prize for its detail screen. requestData sends the signed-in user's id with the
 * given winner id, and the first record of the reply goes to the view. The constructor registers
 * the presenter with the view. onDetach clears the view, so a reply that arrives later is dropped.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.MineLotteryDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A prize the user won; the screen asks for it by its winner id.
 */
public class MineLotteryDetailPresenter implements MineLotteryDetailContract.Presenter {
    private MineLotteryDetailContract.View view;

    public MineLotteryDetailPresenter(MineLotteryDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void requestData(String winnerId) {
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId());
        req.put("winnerid", winnerId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMineLotteryDetail(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMineLotteryDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMineLotteryDetailResult> data) {
                // An empty reply leaves the screen untouched. With several records only the first
                // is shown, and nothing is shown once the view is detached.
                if (view != null && !data.isEmpty()) {
                    view.updateUi(data.get(0));
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
