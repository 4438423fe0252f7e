/*
 * Hot comments and the paged list load through separate requests and separate update calls, so
 * either may arrive first. addCommentSuccess carries the new comment's id along with the message.
 * delComment takes the list position that removeCommentItem later gets back, so the view can drop
 * the row without reloading.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;

import java.util.List;

/**
 * The comments of a news item or an atlas: hot ones, then the latest by page; the user writes,
 * likes, reports and deletes his own.
 */
public interface CommentListActivityContract {
    interface View extends BaseView<Object> {
        void updateHotCommentAdapter();

        void updateCommentAdapter();

        void addCommentSuccess(String message, String commentid);

        void removeCommentItem(int position);
    }

    interface Presenter extends BasePresenter {
        void requestHotCommentData();

        void requestCommentData(int page);

        List<GetCommentListResult> getHotCommentList();

        List<GetCommentListResult> getCommentList();

        void addComment(ReqAddComment req);

        void addSupport(ReqComment req);

        void reportComment(ReqCommentReport req);

        void delComment(ReqComment req, int position);
    }
}
