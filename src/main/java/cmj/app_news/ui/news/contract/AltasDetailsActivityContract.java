/*
 * After bindPresenter the view reads the atlas through getAltasDetailsData when updateView is
 * called. A successful comment arrives as a message string, and each collect toggle reports the
 * resulting state through updateCollect.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetAltasDetailsResult;

/**
 * An atlas: the presenter loads it, sends the user's comment and collects it or ends the
 * collection.
 */
public interface AltasDetailsActivityContract {
    interface View extends BaseView<Object> {
        void updateView();

        void addCommentSuccess(String message);

        void updateCollect(boolean isCollect);
    }

    interface Presenter extends BasePresenter {
        GetAltasDetailsResult getAltasDetailsData();

        void addComment(ReqAddComment req);

        void requestCollect();
    }
}
