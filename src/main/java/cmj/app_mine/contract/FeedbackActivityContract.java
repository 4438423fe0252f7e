/*
 * One request goes in and one signal comes out: sendFeedbackData takes a ReqFeedback, and
 * updateView carries no data back.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqFeedback;

/**
 * Sending the user's feedback.
 */
public interface FeedbackActivityContract {
    interface View extends BaseView<Object> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        void sendFeedbackData(ReqFeedback req);
    }
}
