/*
 * One method serves both kinds of deletion: a boolean all flag beside a list of chosen messages.
 * The view reads the messages through getSystemMessageData when the data-free updateView fires.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetSystemMessageResult;

import java.util.List;

/**
 * The system messages; all or the chosen ones can be deleted.
 */
public interface SystemMessageContract {
    interface View extends BaseView<Object> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        List<GetSystemMessageResult> getSystemMessageData();
        void delSystemMessage(boolean all, List<GetSystemMessageResult> selected);
    }
}
