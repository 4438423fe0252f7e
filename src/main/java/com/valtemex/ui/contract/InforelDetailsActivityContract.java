/*
 * Defines the details screen's two sides: the presenter has only bindPresenter, and the entry
 * comes back through updateDetails.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetInforelDetailsResult;

/**
 * A classified entry with its publisher.
 */
public interface InforelDetailsActivityContract {
    interface View extends BaseView<Object> {
        void updateDetails(GetInforelDetailsResult details);
    }

    interface Presenter extends BasePresenter {
    }
}
