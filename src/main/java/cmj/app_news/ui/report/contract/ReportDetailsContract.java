/*
 * Links the report detail screen with its presenter: the view is told through updateView and reads
 * the report back with getReportDetailsData.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;

/**
 * A citizen report with its follow-ups; the user comments on it.
 */
public interface ReportDetailsContract {
    interface View extends BaseView<Object> {
        void updateView();

        /**
         * Takes no message, unlike the comment list contracts.
         */
        void addCommentSuccess();
    }

    interface Presenter extends BasePresenter {
        GetReportDetailsResult getReportDetailsData();

        void addComment(ReqAddComment req);
    }
}
