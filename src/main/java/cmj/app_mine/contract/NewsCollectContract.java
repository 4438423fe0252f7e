/*
 * delAll and delOther both take a list of collected items, so the caller decides which items to
 * send. Pages come from requestNewsCollectData, and the view reads them back through
 * getNewsCollectData when updateView fires.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetNewsCollectResult;

import java.util.List;

/**
 * The news the user collected, a page at a time; chosen ones or all can be deleted.
 */
public interface NewsCollectContract {
    interface View extends BaseView<Object> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        void requestNewsCollectData(int page);
        List<GetNewsCollectResult> getNewsCollectData();
        void delAll(List<GetNewsCollectResult> collects);
        void delOther(List<GetNewsCollectResult> collects);
    }
}
