/*
 * Two requests run in a chain: bindPresenter fetches the pinned posts and, from their callback,
 * the first page of the others, so the pinned area is always drawn before the list. Both results
 * live in fields that the view reads through the getters after each update call. onDetach drops
 * the view.
 */
package cmj.app_news.ui.live.details;

import cmj.app_news.ui.live.contract.LiveDetailsFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a live's host posts: on bind (and refresh) the pinned ones first, then the first page of the
 * others; later pages by 10. getHostData holds the last page loaded.
 */
public class LiveHostPresenter implements LiveDetailsFragmentContract.Presenter {
    private static final int PAGE_SIZE = 10;
    private LiveDetailsFragmentContract.View view;
    private final String liveId;
    private List<GetLiveHostSpeakResult> hostData;
    private List<GetLiveHostSpeakResult> toppingData;

    public LiveHostPresenter(LiveDetailsFragmentContract.View view, String liveId, int state) {
        this.view = view;
        this.liveId = liveId;
        this.view.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        // The pinned request sends only the live id and no paging fields.
        api().getLiveHostTop(new JSONObject().fluentPut("liveid", liveId).toJSONString(),
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveHostSpeakResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLiveHostSpeakResult> data) {
                        toppingData = data;
                        if (view != null) {
                            view.updateToppingView();
                            // Page 1 is requested only while a view is still attached; after
                            // onDetach the chain stops at the pinned posts.
                            requestHostSpeak(1);
                        }
                    }
                }));
    }

    @Override
    public void requestHostSpeak(int page) {
        // The body matches the discussion request: liveid, pageindex and pagesize 10, so page 3
        // asks for posts 21 to 30.
        String req = new JSONObject().fluentPut("liveid", liveId).fluentPut("pageindex", page)
                .fluentPut("pagesize", PAGE_SIZE).toJSONString();
        api().getLiveHostSpeak(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveHostSpeakResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveHostSpeakResult> data) {
                // Each answer replaces hostData, so getHostData returns only the last page that
                // arrived.
                hostData = data;
                if (view != null) {
                    view.updateView();
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetLiveHostSpeakResult> getHostData() {
        return hostData;
    }

    @Override
    public List<GetLiveHostSpeakResult> getToppingData() {
        return toppingData;
    }
}
