/*
 * Four data sets, the news pages, the banner, the ads and the notices, each have a getter and a
 * matching update call, so the view redraws only the part that arrived. updateNewsListView passes
 * back the page index that requestData was given, and getNewsListData then holds that page.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;

import java.util.List;

/**
 * A column's news list: the presenter loads the pages of news, the banner, the ads and the notices
 * of the column; the view shows each as it arrives.
 */
public interface NewsListFragmentContract {
    interface View extends BaseView<Presenter> {
        void updateNewsListView(int pageIndex);

        void updateBannerListView();

        void updateAdListView();

        void updatePublicNoticeView();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetNewsListResult> getNewsListData();

        List<GetNewsListResult> getBannerListData();

        List<GetNewsAdListResult> getAdListData();

        List<GetNewsListResult> getNoticeData();
    }
}
