/*
 * Each request builds a JSON body with fastjson and hands it to the shared ApiClient. The callback
 * stores the result and, while a view is attached, tells it to redraw. onDetach clears the view,
 * so late answers still update the stored data but touch no view.
 */
package cmj.app_news.ui.live.details;

import cmj.app_news.ui.live.contract.LiveDiscussFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a live's discussion by pages of 10, newest first (getDiscussData holds the last page), and
 * deletes the user's own posts.
 */
public class LiveDiscussPresenter implements LiveDiscussFragmentContract.Presenter {
    private static final int PAGE_SIZE = 10;
    private LiveDiscussFragmentContract.View view;
    private final String liveId;
    private List<GetLiveDiscussResult> discussData;

    /**
     * The view receives this presenter through setPresenter as the constructor's last step, so
     * view and liveId are already set if the view starts loading at once.
     */
    public LiveDiscussPresenter(LiveDiscussFragmentContract.View view, String liveId, int state) {
        this.view = view;
        this.liveId = liveId;
        this.view.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        // Binding always starts from page 1.
        requestDiscuss(1);
    }

    @Override
    public void requestDiscuss(int page) {
        // For page 2 the body carries liveid, pageindex 2 and pagesize 10.
        String req = new JSONObject().fluentPut("liveid", liveId).fluentPut("pageindex", page)
                .fluentPut("pagesize", PAGE_SIZE).toJSONString();
        api().getLiveDiscuss(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveDiscussResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveDiscussResult> data) {
                // Replaces the previous page rather than appending to it, so the view must take
                // what it needs before the next request lands.
                discussData = data;
                if (view != null) {
                    view.updateView();
                }
            }
        }));
    }

    @Override
    public void delComment(ReqDelLiveDiscuss req, int position) {
        api().delLiveDiscuss(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                if (view != null) {
                    // position is the one the caller passed in; the row is removed only after the
                    // server has answered.
                    view.removeCommentItem(position);
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetLiveDiscussResult> getDiscussData() {
        return discussData;
    }
}
