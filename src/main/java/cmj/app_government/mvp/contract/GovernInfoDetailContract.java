/*
 * Pairs the information detail screen with its presenter. The view is told when details are ready,
 * when a comment was posted or when nothing came back, and reads the detail through
 * getNewsDetailsData.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernInfoDetailResult;

public interface GovernInfoDetailContract {
    interface View extends BaseView<Presenter> {
        void updateNewsDetailsView();

        void addCommentSuccess();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {
        GetGovernInfoDetailResult getNewsDetailsData();

        void addComment(ReqGovernAddComent coment);
    }
}
