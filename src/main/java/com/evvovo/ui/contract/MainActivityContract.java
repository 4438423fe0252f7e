/*
 * Pairs the tab host with a presenter that loads ads and version info and then calls back the view
 * method for each.
 */
package com.evvovo.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionResult;

import java.util.List;

/**
 * The tab host: it shows the start ads and the newer version that its presenter loads.
 */
public interface MainActivityContract {
    interface View extends BaseView<Object> {
        /**
         * Called when the start ads arrive; the view reads them through getAdData.
         */
        void showAdDialog();

        /**
         * Called when a version record arrives; the view reads it through getVersionMessage.
         */
        void showVersionDialog();
    }

    interface Presenter extends BasePresenter {
        List<GetAdListResult> getAdData();

        GetVersionResult getVersionMessage();
    }
}
