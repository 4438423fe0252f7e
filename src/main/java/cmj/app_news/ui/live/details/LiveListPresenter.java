/*
 * bindPresenter asks for page 1, and each later page comes from the view calling requestData. The
 * callback stores the answer and passes the same page number back to the view, which then reads
 * the rows through getLiveListData.
 */
package cmj.app_news.ui.live.details;

import cmj.app_news.ui.live.contract.LiveListFragmentCrontract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the lives by pages of 15; getLiveListData holds the last page loaded.
 */
public class LiveListPresenter implements LiveListFragmentCrontract.Presenter {
    private static final int PAGE_SIZE = 15;
    private LiveListFragmentCrontract.View view;
    private List<GetLiveListResult> data;

    public LiveListPresenter(LiveListFragmentCrontract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int page) {
        // With page 2 the body holds pageindex 2 and pagesize 15, which asks for rows 16 to 30.
        String req = new JSONObject().fluentPut("pageindex", page).fluentPut("pagesize", PAGE_SIZE).toJSONString();
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLiveList(req,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLiveListResult> result) {
                        data = result;
                        if (view != null) {
                            // page is captured from the request, so each answer reports the page
                            // it belongs to even when requests overlap.
                            view.updateLiveListView(page);
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        // After this the callbacks still store data but no longer call a view.
        view = null;
    }

    @Override
    public List<GetLiveListResult> getLiveListData() {
        return data;
    }
}
