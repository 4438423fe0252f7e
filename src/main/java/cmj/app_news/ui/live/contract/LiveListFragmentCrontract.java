/*
 * updateLiveListView gets back the page number passed to requestData, so the view knows which page
 * getLiveListData now holds.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetLiveListResult;

import java.util.List;

/**
 * The live list: the presenter loads a page, the view adds it.
 */
public interface LiveListFragmentCrontract {
    interface View extends BaseView<Object> {
        void updateLiveListView(int page);
    }

    interface Presenter extends BasePresenter {
        void requestData(int page);

        List<GetLiveListResult> getLiveListData();
    }
}
