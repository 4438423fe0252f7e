/*
 * Loads the comments on the question whose id was given to the constructor, and posts new
 * comments. bindPresenter asks for page 1. Each answer replaces commentList and has the view
 * refresh its adapter, which reads the list through getCommentList. addComment sends a comment the
 * caller has already built, and on success it only tells the view; it does not reload the
 * comments.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.QuestionCommentListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernCommentList;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the comments on a question, 20 a page (the latest page is kept), and posts one. The view has
 * no empty state: an empty or refused first page shows as an empty list.
 */
public class QuestionCommentPresenter implements QuestionCommentListContract.Presenter {
    private QuestionCommentListContract.View view;
    private final int questionId;
    private List<GetGovernQuestionCommentListResult> commentList;
    /**
     * Created on first use and then reused. The question id, page and size are rewritten on every
     * call.
     */
    private ReqGovernCommentList request;

    public QuestionCommentPresenter(QuestionCommentListContract.View view, int questionId) {
        this.view = view;
        this.questionId = questionId;
        this.commentList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestCommentData(1);
    }

    @Override
    public void requestCommentData(final int page) {
        if (request == null) {
            request = new ReqGovernCommentList();
        }
        request.setQid(questionId);
        request.setPageindex(page);
        request.setPagesize(20);
        // On later pages an empty list reaches onList directly, while a refused answer changes
        // nothing and the previous page stays.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernQuestionCommentList(request, new SimpleArrayCallBack<>(view, new ListCallBack<GetGovernQuestionCommentListResult>(page == 1) {
            @Override
            void onList(ArrayList<GetGovernQuestionCommentListResult> data) {
                commentList = data;
                view.updateCommentAdapter();
            }

            @Override
            void onEmpty() {
                // Replacing the list with an empty one clears comments from an earlier load, so
                // the adapter does not keep stale rows.
                onList(new ArrayList<>());
            }
        }));
    }

    @Override
    public List<GetGovernQuestionCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public void addComment(ReqGovernQuestionAddComment comment) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernQuestionComment(comment, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
                view.addCommentSuccess();
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
