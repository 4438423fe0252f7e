/*
 * Defines the publisher counts screen's two sides: the presenter loads on bindPresenter and
 * delivers the counts in one call.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;

import java.util.List;

/**
 * A publisher's counts.
 */
public interface InforelMyStaticActivityContract {
    interface View extends BaseView<Object> {
        void updateInforelMyStaticView(List<GetInforelMyStaticResult> counts);
    }

    interface Presenter extends BasePresenter {
    }
}
