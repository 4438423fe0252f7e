/*
 * Pairs the question detail screen with its presenter. The presenter supplies the detail result
 * and posts comments, and the view reacts to a loaded detail, a posted comment or an empty result.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionResult;

public interface GovernQuestionDetailContract {
    interface View extends BaseView<Object> {
        void updateQuestionDetailsView();

        void addCommentSuccess();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {
        GetGovernQuestionResult getDetailData();

        void addQuestionComment(ReqGovernQuestionAddComment comment);
    }
}
