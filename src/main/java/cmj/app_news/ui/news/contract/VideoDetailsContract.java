/*
 * Details and comments come through separate calls: getVideoDetails feeds updateView, while
 * requestCommentData pages the comments that getCommentList returns when updateCommentAdapter is
 * called. A comment reports success as a message, liking a comment takes a ReqComment, and each
 * collect request reports the resulting state through updateCollect.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;

import java.util.List;

/**
 * A video's screen: its details and pages of its comments; the user comments, likes a comment and
 * collects the video.
 */
public interface VideoDetailsContract {
    interface View extends BaseView<Object> {
        void updateView();

        void updateCommentAdapter();

        void addCommentSuccess(String message);

        void updateCollect(boolean isCollect);
    }

    interface Presenter extends BasePresenter {
        void requestCommentData(int pageIndex);

        GetVideoDetailsResult getVideoDetails();

        List<GetCommentListResult> getCommentList();

        void addComment(ReqAddComment req);

        void addCommentSupport(ReqComment req);

        void requestCollect();
    }
}
