/*
 * Links the report search result screen with its presenter: requestData asks for a page, and
 * updateSearchResultList tells the view to read it through getData.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetReportListResult;

import java.util.List;

/**
 * The citizen reports found for a word, by page.
 */
public interface SearchResultContract {
    interface View extends BaseView<Object> {
        void updateSearchResultList();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetReportListResult> getData();
    }
}
