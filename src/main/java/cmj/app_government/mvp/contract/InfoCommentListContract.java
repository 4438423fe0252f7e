/*
 * Pairs the information comment list with its presenter. Pages of comments are requested by page
 * number and read back through getCommentList, and posting a comment ends in addCommentSuccess.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernCommentListResult;

import java.util.List;

public interface InfoCommentListContract {
    interface View extends BaseView<Object> {
        void updateCommentAdapter();

        void addCommentSuccess();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {
        void requestCommentData(int page);

        List<GetGovernCommentListResult> getCommentList();

        void addComment(ReqGovernAddComent coment);
    }
}
