/*
 * Defines the publishing form's two sides: the presenter loads choices and entry details and sends
 * the entry, and each result comes back through a matching view method.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;

import java.util.List;

/**
 * Publishing a classified entry, or editing one of the user's: the classes, subclasses and areas
 * to pick from, the entry to edit, and the pictures uploaded before the entry is sent.
 */
public interface InforelAddActivityContract {
    interface View extends BaseView<Object> {
        void updateClassList(List<GetInforelClassListResult> classes);

        /**
         * The reply to getClassList with a top class id.
         */
        void updateSubClassList(List<GetInforelClassListResult> subClasses);

        void updateCityArea(List<GetInforelCityAreaResult> areas);

        /**
         * Reply to requestDetails, used in edit mode.
         */
        void updateDetails(GetInforelDetailsResult details);

        /**
         * Called after a successful send with the entry as the server holds it.
         */
        void published(GetInforelMyListResult entry);
    }

    interface Presenter extends BasePresenter {
        /**
         * Its answer goes to updateSubClassList.
         */
        void getClassList(int categoryId);

        void requestDetails(int id);

        void publish(ReqInforelEdit entry, List<String> pictures);
    }
}
