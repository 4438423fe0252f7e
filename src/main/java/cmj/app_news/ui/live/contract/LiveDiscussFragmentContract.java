/*
 * The view asks the presenter for a page or a deletion. The presenter answers through updateView,
 * after which getDiscussData holds the new page, or through removeCommentItem with the position it
 * was given.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDiscussResult;

import java.util.List;

/**
 * A live's discussion: pages of posts; the user deletes his own.
 */
public interface LiveDiscussFragmentContract {
    interface View extends BaseView<Object> {
        void updateView();

        void removeCommentItem(int position);
    }

    interface Presenter extends BasePresenter {
        void requestDiscuss(int page);

        List<GetLiveDiscussResult> getDiscussData();

        void delComment(ReqDelLiveDiscuss req, int position);
    }
}
