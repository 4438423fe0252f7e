/*
 * requestScanHistoryData fetches pages by number, and the presenter keeps them. updateView carries
 * no data, so the view reads the pages through getScanHistoryData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetScanHistoryResult;

import java.util.List;

/**
 * The user's reading history, a page at a time.
 */
public interface ScanHistoryContract {
    interface View extends BaseView<Object> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        List<GetScanHistoryResult> getScanHistoryData();
        void requestScanHistoryData(int page);
    }
}
