/*
 * The page index passed to requestData is given back in updateVideoListView, and getVideoListData
 * then returns the videos of that page.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetVideoListResult;

import java.util.List;

/**
 * The video list: the presenter loads a page, the view adds it.
 */
public interface VideoListFragmentContract {
    interface View extends BaseView<Object> {
        void updateVideoListView(int pageIndex);
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetVideoListResult> getVideoListData();
    }
}
