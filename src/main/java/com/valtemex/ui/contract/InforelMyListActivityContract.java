/*
 * Defines the user's list screen's two sides: paged loading by user, state and type, and deleting
 * an entry.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;

import java.util.List;

/**
 * A user's entries of a state, deleted or not, and deleting one.
 */
public interface InforelMyListActivityContract {
    interface View extends BaseView<Object> {
        void updateInforelMyListView();

        /**
         * Carries position from delData so the view can update that row.
         */
        void updateInforelDelDataView(BaseArrayResult result, int position);

        void updateInforelPayDataView(int position);
    }

    interface Presenter extends BasePresenter {
        /**
         * The list is read back through getMyListData after updateInforelMyListView.
         */
        void requestData(int page, int userId, int state, int type);

        List<GetInforelMyListResult> getMyListData();

        void delData(GetInforelMyListResult item, int position);
    }
}
