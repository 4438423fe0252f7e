/*
 * Loads the detail of one question for the id given at construction and posts comments on it.
 * bindPresenter sends the detail request. The first entry of the reply is kept in detailResult and
 * the view redraws from getDetailData, which returns null before that. onDetach clears the view
 * reference.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.GovernQuestionDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.request.ReqGovernQuestionDetail;
import cmj.baselibrary.data.result.GetGovernQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class QuestionDetailPresenter implements GovernQuestionDetailContract.Presenter{

    private GovernQuestionDetailContract.View view;

    private int  questionId;

    private GetGovernQuestionResult detailResult;

    public QuestionDetailPresenter(GovernQuestionDetailContract.View view, int questionId) {
        this.view = view;
        this.questionId = questionId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // A question id of 0 shows a toast and sends no request.
        if(questionId==0){
            view.showToastTips("新闻走丢啦");
            return;
        }

        // Only the question id is set on this request; no user id is added.
        ReqGovernQuestionDetail request = new ReqGovernQuestionDetail();
        request.setQid(questionId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernQuestionDetail(request,new SimpleArrayCallBack<>(view,new ProcessArrayCallBack<GetGovernQuestionResult>(){

            @Override
            public void onProcessResult(ArrayList<GetGovernQuestionResult> data) {
                // A null or empty reply leaves detailResult as it was and skips the view update.
                if(data!=null&&data.size()>0){
                    detailResult = data.get(0);
                    view.updateQuestionDetailsView();
                }
            }
        },true));
    }

    @Override
    public void onDetach() {
        if(view!=null){
            view = null;
        }
    }

    @Override
    public GetGovernQuestionResult getDetailData() {
        return detailResult;
    }

    @Override
    public void addQuestionComment(ReqGovernQuestionAddComment comment) {
        // addCommentSuccess is called only when the server accepted the comment.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernQuestionComment(comment,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                // This override does not call super. addCommentSuccess fires only on a successful
                // result.
                if(resultBean.isSuccessRequest())view.addCommentSuccess();
            }
        }));
    }
}
