/*
 * Pages the comments of one report, keyed by clueId, and posts or reports comments through the
 * shared ApiClient. bindPresenter loads page 1, and later pages come from requestCommentData; each
 * answer replaces the stored list before the view is told to read it. The write calls pass the
 * server's message back only on success. onDetach nulls the view, and every callback checks it.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a citizen report by pages of 15, newest first (getCommentList holds the last
 * page loaded); writing, replying and reporting.
 */
public class CommentListPresenter implements CommentListActivityContract.Presenter {
    private static final int PAGE_SIZE = 15;
    private CommentListActivityContract.View view;
    private final String clueId;
    private List<GetCommentListResult> comments;

    /**
     * clueId is fixed for the screen's life; view must not be null.
     */
    public CommentListPresenter(CommentListActivityContract.View view, String clueId) {
        this.view = view;
        this.clueId = clueId;
        this.view.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        requestCommentData(1);
    }

    @Override
    public void requestCommentData(int page) {
        // Example: page 3 sends clueid, the current userid, pageindex 3 and pagesize 15; the user
        // id is read anew on every call.
        String req = new JSONObject().fluentPut("clueid", clueId).fluentPut("userid", BaseApplication.getInstance().getUserId())
                .fluentPut("pageindex", page).fluentPut("pagesize", PAGE_SIZE).toJSONString();
        api().getCommentList(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> data) {
                // Null until the first answer; each page replaces the last one.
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

            // Only the success flag and the message are used, so unlike the news comment list, an
            // empty data array still counts as success and no comment id is passed on.
            @Override
            public void onProcessResultBean(BaseArrayResult<GetCommentListResult> result) {
                if (view != null && result.isSuccessRequest()) {
                    view.addCommentSuccess(result.msg);
                }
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
                // A failed report shows nothing here.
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
    public List<GetCommentListResult> getCommentList() {
        return comments;
    }
}
