/*
 * Drives a video screen. bindPresenter sends the video details request and page 1 of its comments
 * side by side; later calls page through the comments, post a comment or like, and collect or
 * uncollect the video. Comments are keyed by newsId alone, while the details and collection
 * requests also send videoId. Each answer is either stored in a field or passed straight to the
 * view, which reads stored data through the getters after an update call. onDetach nulls the view,
 * and every callback tests it.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.VideoDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a video and its comments by pages of 10 (getCommentList holds the last page), sends the
 * user's comments and likes, and collects the video or ends its collection (a video is collected as
 * type 5, the link type that opens it).
 */
public class VideoDetailsPresenter implements VideoDetailsContract.Presenter {
    private static final int PAGE_SIZE = 10;
    private static final int COLLECT_TYPE_VIDEO = 5;
    private VideoDetailsContract.View view;
    private final String videoId;
    private final String newsId;
    private GetVideoDetailsResult details;
    private List<GetCommentListResult> comments;

    /**
     * Both ids are fixed for the screen's life; view must not be null.
     */
    public VideoDetailsPresenter(VideoDetailsContract.View view, String videoId, String newsId) {
        this.view = view;
        this.videoId = videoId;
        this.newsId = newsId;
        this.view.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        // The details request is keyed by both ids and, unlike the comment and collect requests,
        // carries no user id.
        String req = new JSONObject().fluentPut("videoid", videoId).fluentPut("newsid", newsId).toJSONString();
        api().getVideoDetails(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetVideoDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetVideoDetailsResult> data) {
                if (view != null && !data.isEmpty()) {
                    details = data.get(0);
                    view.updateView();
                }
            }
        }));
        // Sent right after the details request rather than after its answer, so the two answers
        // can arrive in either order.
        requestCommentData(1);
    }

    @Override
    public void requestCommentData(int pageIndex) {
        // Example: pageIndex 2 sends newsid, the current userid, pageindex 2 and pagesize 10, with
        // no albumid, unlike the news comment list.
        String req = new JSONObject().fluentPut("newsid", newsId).fluentPut("userid", BaseApplication.getInstance().getUserId())
                .fluentPut("pageindex", pageIndex).fluentPut("pagesize", PAGE_SIZE).toJSONString();
        api().getCommentList(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> data) {
                // Replaced whole by each page, and null until the first answer.
                comments = data;
                if (view != null) {
                    view.updateCommentAdapter();
                }
            }
        }));
    }

    @Override
    public void addComment(ReqAddComment req) {
        // The response type here is Object and only the success flag and msg are used, so no new
        // comment id reaches the view, unlike in the news comment list.
        api().addComment(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                if (view != null && result.isSuccessRequest()) {
                    view.addCommentSuccess(result.msg);
                }
            }
        }));
    }

    @Override
    public void addCommentSupport(ReqComment req) {
        // The answer is ignored; the view is not told whether the like counted.
        api().addCommentSupport(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }
        }));
    }

    @Override
    public void requestCollect() {
        // No field says collect or uncollect: the same request goes out every time, and the state
        // the view shows is taken from iscollection in the answer.
        String req = new JSONObject().fluentPut("userid", BaseApplication.getInstance().getUserId())
                .fluentPut("connectid", videoId).fluentPut("newsid", newsId)
                .fluentPut("connecttype", COLLECT_TYPE_VIDEO).toJSONString();
        api().collectNews(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAltasDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAltasDetailsResult> data) {
                if (view != null && !data.isEmpty()) {
                    // An iscollection of 1 shows as collected; any other value shows as not
                    // collected.
                    view.updateCollect(data.get(0).getIscollection() == 1);
                }
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<GetAltasDetailsResult> result) {
                // The toast with the server's message comes from this bean callback, separately
                // from the collected state set in onProcessResult.
                if (view != null && result.isSuccessRequest()) {
                    view.showToastTips(result.msg, true);
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public GetVideoDetailsResult getVideoDetails() {
        return details;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return comments;
    }
}
