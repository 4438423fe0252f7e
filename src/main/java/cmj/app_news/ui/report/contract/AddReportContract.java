/*
 * Pairs the add-report screen with its presenter. The presenter loads data and uploads images,
 * then calls the View's update methods; the View pulls the stored data back through the
 * Presenter's getters.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportClassResult;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The form of a citizen report: its types and the hotline from the server, the images uploaded
 * one by one, then the report sent.
 */
public interface AddReportContract {
    interface View extends BaseView<Object> {
        void updateView();

        void updateAgreementView();

        void reportSuccess(boolean success);

        /**
         * Called once for each uploaded image, with that image's slot and the URL returned for it.
         */
        void updateImageAdapter(int position, String url);
    }

    interface Presenter extends BasePresenter {
        List<GetReportClassResult> getReportClassData();

        GetAgreementResult getAgreementData();

        /**
         * startIndex is the slot of the first image in media; the rest follow in order.
         */
        void uploadImage(int startIndex, List<LocalMedia> media);

        void postAddReport(ReqAddReport req);
    }
}
