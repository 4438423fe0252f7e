/*
 * Defines the complaint screen's two sides: the view supplies the complaint and shows each picture
 * upload and the final submit.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.data.request.ReqInforelAddReport;

/**
 * A complaint about a classified entry, with its pictures uploaded first.
 */
public interface InforelAddReportActivityContract {
    interface View extends BaseView<Object> {
        /**
         * The presenter pulls the complaint from the view, since addReportData takes none.
         */
        ReqInforelAddReport inforelAddReportData();

        /**
         * picNo is passed through so the view knows which picture the result belongs to.
         */
        void updateInforelPicView(BaseResult result, int picNo);

        void updateInforelReportView(BaseArrayResult result);
    }

    interface Presenter extends BasePresenter {
        /**
         * The same picNo comes back in updateInforelPicView.
         */
        void requestPicData(ReqAppSystemPictureAdd request, int picNo);

        void addReportData();
    }
}
