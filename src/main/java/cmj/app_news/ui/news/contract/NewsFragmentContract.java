/*
 * Here the view is typed on Presenter, so setPresenter receives this interface directly. The
 * columns and the bottom panels each have their own update call and getter, so the view redraws
 * each part separately.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;

import java.util.List;

/**
 * The news tab: the presenter loads the columns (with the user's edits) and the bottom panels,
 * the view shows them.
 */
public interface NewsFragmentContract {
    interface View extends BaseView<Presenter> {
        void updateNewsColumn();

        void updateBottomPlace();
    }

    interface Presenter extends BasePresenter {
        List<GetNextcolumnListResult> getNewsColumnList();

        List<HomePageBottomPlaceResult> getHomePageBottomPlaceData();
    }
}
