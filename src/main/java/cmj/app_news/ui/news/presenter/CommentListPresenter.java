/*
 * Fetches and changes the comments shown for one news item or atlas through the shared ApiClient,
 * and keeps the fetched lists for the view to pull. bindPresenter starts a chain: the hot comments
 * load first, and page 1 of the latest is requested only once they arrive. Each answer is stored
 * in a field, and then the view is told to redraw; the view reads the field back through a getter.
 * Writes report back through the view callbacks. onDetach clears the view and every callback
 * checks it, so answers that arrive after detach still overwrite the fields but never touch the
 * screen.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a news item or an atlas: the hot ones first, then the latest by pages of 15
 * (getCommentList holds the last page loaded); writing, liking, reporting and deleting.
 */
public class CommentListPresenter implements CommentListActivityContract.Presenter {
    /**
     * Sent as pagesize with every request for the latest comments; the hot comment request carries
     * no page fields.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * Not final, because onDetach sets it to null; this is why every callback tests it before use.
     */
    private CommentListActivityContract.View view;
    private final String newsId;
    private final String albumId;
    /**
     * Replaced whole by each answer, and null until the first one arrives.
     */
    private List<GetCommentListResult> hotComments;
    /**
     * Replaced whole by each page's answer, and null until the first page arrives.
     */
    private List<GetCommentListResult> comments;

    /**
     * Registers itself with the view at once, so view must not be null; no request is sent until
     * bindPresenter runs.
     */
    public CommentListPresenter(CommentListActivityContract.View view, String newsId, String albumId) {
        this.view = view;
        this.newsId = newsId;
        this.albumId = albumId;
        this.view.setPresenter(this);
    }

    /**
     * Looks the client up on every call with the application context instead of keeping it in a
     * field.
     */
    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    /**
     * Builds a fresh object on every call, so the page fields that requestCommentData adds never
     * leak into other requests; the user id is read anew each time, so it follows the current
     * login.
     */
    private JSONObject target() {
        return new JSONObject().fluentPut("newsid", newsId).fluentPut("albumid", albumId)
                .fluentPut("userid", BaseApplication.getInstance().getUserId());
    }

    @Override
    public void bindPresenter() {
        requestHotCommentData();
    }

    /** The hot comments, then the first page of the latest. */
    @Override
    public void requestHotCommentData() {
        // The hot list is requested with only the target fields, without pageindex or pagesize.
        api().getHotCommentList(target().toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> data) {
                hotComments = data;
                if (view != null) {
                    view.updateHotCommentAdapter();
                    // This is the only place page 1 of the latest is requested, after the hot
                    // comments arrive and while a view is attached; if this answer never comes,
                    // bindPresenter leaves the latest list unloaded.
                    requestCommentData(1);
                }
            }
        }));
    }

    @Override
    public void requestCommentData(int page) {
        // Example: page 2 adds pageindex 2 and pagesize 15 to the newsid, albumid and userid
        // fields from target.
        String req = target().fluentPut("pageindex", page).fluentPut("pagesize", PAGE_SIZE).toJSONString();
        api().getCommentList(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> data) {
                // The previous page is dropped here, so the view has to take over each page before
                // asking for the next.
                comments = data;
                if (view != null) {
                    view.updateCommentAdapter();
                }
            }
        }));
    }

    @Override
    public void addComment(ReqAddComment req) {
        api().addComment(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> data) {
            }

            // The success flag and the new comment's id both come from the whole result, which is
            // why onProcessResult stays empty.
            @Override
            public void onProcessResultBean(BaseArrayResult<GetCommentListResult> result) {
                // When no element comes back there is no id to pass, so the view is not told, even
                // on a successful request.
                if (view != null && result.isSuccessRequest() && !result.data.isEmpty()) {
                    view.addCommentSuccess(result.msg, result.data.get(0).getCommentid());
                }
            }
        }));
    }

    @Override
    public void addSupport(ReqComment req) {
        // The answer is ignored; the view is never told whether the like counted.
        api().addCommentSupport(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }
        }));
    }

    @Override
    public void reportComment(ReqCommentReport req) {
        api().reportComment(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                if (view != null && result.isSuccessRequest()) {
                    view.showToastTips(result.msg, true);
                }
            }
        }));
    }

    @Override
    public void delComment(ReqComment req, int position) {
        api().delComment(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // position is the value passed when the request was made; the item is removed only
                // after the server's answer arrives.
                if (view != null) {
                    view.removeCommentItem(position);
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        // Pending requests still deliver their answers: fields keep updating, but the view is no
        // longer called.
        view = null;
    }

    @Override
    public List<GetCommentListResult> getHotCommentList() {
        return hotComments;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return comments;
    }
}
