/*
 * Pairs the report comment screen with its presenter: requestCommentData fetches a page, and
 * updateCommentAdapter tells the view to pull it through getCommentList.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;

import java.util.List;

/**
 * The comments of a citizen report by page; the user writes, replies and reports.
 */
public interface CommentListActivityContract {
    interface View extends BaseView<Object> {
        void updateView();

        void updateCommentAdapter();

        /**
         * Receives the server's message after a comment has been accepted.
         */
        void addCommentSuccess(String message);
    }

    interface Presenter extends BasePresenter {
        void requestCommentData(int page);

        List<GetCommentListResult> getCommentList();

        void addComment(ReqAddComment req);

        void reportComment(ReqCommentReport req);
    }
}
