/*
 * Sends a shake for a draw and turns the server's single result into one of the view's outcome
 * screens. getLottery posts the user id and the draw id. A successful reply picks exactly one view
 * method through a fixed order of checks. A reply marked unsuccessful is handled in
 * onProcessResultBean instead. After onDetach clears the view, both callbacks do nothing.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ShakeHomeContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.PostShakeResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A shake of a draw: the server draws, and its outcome picks the screen's answer. A refusal comes
 * to the screen as showEndShakeView with the server's message.
 */
public class ShakeHomePresenter implements ShakeHomeContract.Presenter {
    private ShakeHomeContract.View view;

    public ShakeHomePresenter(ShakeHomeContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void getLottery(String userId, String drawId) {
        JSONObject req = new JSONObject();
        req.put("userid", userId);
        req.put("drawid", drawId);
        // Unlike the other requests, no view is passed to the callback wrapper here.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLottery(req.toJSONString(), new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<PostShakeResult>() {
            @Override
            public void onProcessResult(ArrayList<PostShakeResult> data) {
                if (view == null || data.isEmpty()) {
                    return;
                }
                PostShakeResult result = data.get(0);
                // The checks run in order and the first match wins: already won (haswon 1), then a
                // grade above 0, then no surplus left, then chances remaining. For example, grade
                // 0, surplus 3 and chances 2 shows the no-prize-but-chances screen with 2. Grade 0
                // with surplus 0 shows the no-chance screen even when chances is positive.
                if (result.getHaswon() == 1) {
                    view.showHaveGetItView();
                } else if (result.getGrade() > 0) {
                    view.showGetItView(result);
                } else if (result.getSurplus() == 0) {
                    view.showNoChanceView();
                } else if (result.getChances() > 0) {
                    view.showGetNullButHaveChanceView(result.getChances());
                } else {
                    view.showGetNullButNoChanceView();
                }
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // A successful result is ignored here. Only an unsuccessful one reaches the view,
                // carrying the server's msg.
                if (!result.isSuccessRequest() && view != null) {
                    view.showEndShakeView(result.msg);
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
