/*
 * Loads one draw for the draw details screen. Nothing happens on bindPresenter; the screen calls
 * requestData with the draw id. The first entry of the reply is kept and passed to updateUi, and
 * getLotteryDetailResult returns it afterwards.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.LotteryDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetLotteryDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * A draw with its prizes; the screen asks for it once its views are found.
 */
public class LotteryDetailPresenter implements LotteryDetailContract.Presenter {
    private LotteryDetailContract.View view;
    private GetLotteryDetailResult detail;

    public LotteryDetailPresenter(LotteryDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void requestData(String drawId) {
        // drawId is put between quotes by string joining: id 7 gives {"drawid":"7"}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLotteryDetail("{\"drawid\":\"" + drawId + "\"}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLotteryDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLotteryDetailResult> data) {
                // Unlike the list presenters, the result is kept only while the view is attached,
                // and an empty reply changes nothing.
                if (view != null && !data.isEmpty()) {
                    detail = data.get(0);
                    view.updateUi(detail);
                }
            }
        }));
    }

    /** The title of a prize's row: its grade and how many are left. */
    @Override
    public CharSequence writeJiangName(int grade, int surplus) {
        // Grade 2 with 5 left reads 2等奖（剩余5份）.
        return grade + "等奖（剩余" + surplus + "份）";
    }

    @Override
    public GetLotteryDetailResult getLotteryDetailResult() {
        return detail;
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
