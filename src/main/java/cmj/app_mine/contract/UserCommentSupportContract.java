/*
 * Comments and likes are two separate lists of the same result type. Each has its own getter and a
 * delete that takes one item. updateView passes nothing, so the view reads the lists back.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;

import java.util.List;

/**
 * The comments or likes the user's content received; each can be deleted.
 */
public interface UserCommentSupportContract {
    interface View extends BaseView<Object> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        List<GetUserCommentSupportResult> getCommentData();
        List<GetUserCommentSupportResult> getSupportData();
        void delCommentHistory(GetUserCommentSupportResult comment);
        void delSupportHistory(GetUserCommentSupportResult support);
    }
}
