/*
 * Holds the show-list logic shared by the square, show-list and topic-detail presenters. A
 * subclass passes in its view and a topic id. This base then requests pages of shows, deletes and
 * reports shows, and notifies the subclass through showsLoaded and showRemoved, only while a view
 * is attached. The static api and like helpers let ShowDetailPresenter, which is outside this
 * hierarchy, reuse the same client and like request. onDetach clears the shared view, so pending
 * callbacks skip the view.
 */
package cmj.app_square.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the screens of shows share: the latest page of shows (10 a page, of one topic or of all),
 * liking, deleting and reporting a show.
 */
abstract class ShowPresenter {
    /**
     * Typed as the base view, so subclasses cast it to their own contract. It is null after
     * onDetach.
     */
    protected BaseView<Object> view;
    private final int topicId;
    /**
     * Holds only the last page received, and is null before the first reply.
     */
    private List<GetShowListResult> shows;

    ShowPresenter(BaseView<Object> view, int topicId) {
        this.view = view;
        this.topicId = topicId;
    }

    /** The page of shows has arrived. */
    protected abstract void showsLoaded();

    /** The show at a position is deleted. */
    protected abstract void showRemoved(int position);

    /**
     * Looks up the client from the application on every call. Every presenter in the package
     * reaches the server through this.
     */
    static ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    public void getShowListDataFromNet(int page) {
        // Asks for `page` with 10 shows per page for the stored topic id. Every bind in the
        // package asks for page 1.
        JSONObject req = new JSONObject();
        req.put("pageindex", page);
        req.put("pagesize", 10);
        req.put("userid", BaseApplication.getInstance().getUserId());
        req.put("topicid", topicId);
        api().getShowList(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetShowListResult> data) {
                // Replaces the previous page. A view that scrolls through several pages must keep
                // the earlier ones itself.
                shows = data;
                if (view != null) {
                    showsLoaded();
                }
            }
        }));
    }

    public List<GetShowListResult> getShowListData() {
        return shows;
    }

    public void addSupport(ReqShowDel req) {
        like(req);
    }

    /** Likes a show; the screen has counted the like already. */
    static void like(ReqShowDel req) {
        // No view is passed and the reply is ignored. The screen's count, which was already
        // raised, is never rolled back by this code.
        api().addShowSupport(req, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }
        }));
    }

    /**
     * position is the adapter row the caller had when the request was sent. It is handed back
     * unchanged when the reply is processed, so that row should still be at that index by then.
     */
    public void delShow(ReqShowDel req, int position) {
        api().delShow(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                if (view != null) {
                    showRemoved(position);
                }
            }
        }));
    }

    public void reportShow(ReqShowReport req) {
        api().reportShow(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // A successful report shows the server's msg as a tip. An unsuccessful one shows
                // nothing here.
                if (result.isSuccessRequest() && view != null) {
                    view.showToastTips(result.msg, true);
                }
            }
        }));
    }

    public void onDetach() {
        view = null;
    }
}
