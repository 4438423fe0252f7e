/*
 * Pairs a question's comment list with its presenter. Comments load by page and are read back with
 * getCommentList, and a posted comment ends in addCommentSuccess; unlike the information comments,
 * the view has no empty callback.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;

import java.util.List;

public interface QuestionCommentListContract {
    interface View extends BaseView<Object> {
        void updateCommentAdapter();

        void addCommentSuccess();
    }

    interface Presenter extends BasePresenter {
        void requestCommentData(int page);

        List<GetGovernQuestionCommentListResult> getCommentList();

        void addComment(ReqGovernQuestionAddComment comment);
    }
}
