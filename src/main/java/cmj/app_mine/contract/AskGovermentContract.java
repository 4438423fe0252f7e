/*
 * The presenter fetches results by page number and keeps them. updateView takes no arguments, so
 * after each call the view reads the list back through getAskGovermentData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;

import java.util.List;

/**
 * The user's own questions to the government, a page at a time.
 */
public interface AskGovermentContract {
    interface View extends BaseView<Object> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        void requestAskGovermentData(int page);
        List<GetGovernInsQuestionResult> getAskGovermentData();
    }
}
