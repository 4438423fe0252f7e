/*
 * Defines the module start screen's two sides: the presenter loads on bindPresenter and hands the
 * classes to updateClassList.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetInforelClassListResult;

import java.util.List;

/**
 * The classes of classified entries, the start of the module.
 */
public interface InforelListActivityContract {
    interface View extends BaseView<Object> {
        void updateClassList(List<GetInforelClassListResult> classes);
    }

    interface Presenter extends BasePresenter {
    }
}
