/*
 * Pairs the agreement screen with its presenter: the presenter fetches, calls updateView, and the
 * view reads the list back through getData.
 */
package com.evvovo.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAgreementResult;

import java.util.List;

/**
 * An agreement page: the presenter loads the agreements of the page's type, the view shows them.
 */
public interface AgreementActivityContract {
    interface View extends BaseView<Object> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        List<GetAgreementResult> getData();
    }
}
