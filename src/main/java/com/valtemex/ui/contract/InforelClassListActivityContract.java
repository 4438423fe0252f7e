/*
 * Defines the class list screen's two sides: the presenter loads one page of entries with filters,
 * and the view is told the page and reads the entries back.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;

import java.util.List;

/**
 * The shown entries of a class, filtered by area, class and subclass, and kind.
 */
public interface InforelClassListActivityContract {
    interface View extends BaseView<Object> {
        /**
         * The view gets only the page number and reads the entries through getInforelListData.
         */
        void updateInforelListView(int page);

        void getCityArea(List<GetInforelCityAreaResult> areas);

        void getInforelClassListData(List<GetInforelClassListResult> classes);

        void getInforelInformationData(List<String> infoTypes);

        void getInforelClassData(List<GetInforelClassListResult> subClasses);
    }

    interface Presenter extends BasePresenter {
        /**
         * Every filter travels on each page request.
         */
        void requestData(int page, int categoryId, String city, int classId, String infoType);

        /**
         * The entries from the latest requestData.
         */
        List<GetInforelListResult> getInforelListData();

        /**
         * Asks for the classes under categoryId.
         */
        void getClassList(int categoryId);
    }
}
