/*
 * Links the report list screen with its presenter; each update call tells the view to read the
 * matching getter, the list after updateView and the notice after updateAgreementView.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportListResult;

import java.util.List;

/**
 * The citizen reports by page, under the notice about reporting.
 */
public interface ReportListContract {
    interface View extends BaseView<Object> {
        void updateView();

        void updateAgreementView();
    }

    interface Presenter extends BasePresenter {
        void requestReportList(int page);

        List<GetReportListResult> getReportListData();

        GetAgreementResult getAgreementData();
    }
}
