/*
 * The view has four refreshes: updateView, updateBanner for the ads, updateGoodsView for a page of
 * goods, and updateGoldView. updateGoldView is the only one handed a value, today's remaining
 * gold. The view reads ads and goods back through the presenter's getters.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;

import java.util.List;

/**
 * The gold mall: the user's gold, the ads, the goods a page at a time and the gold still to earn today.
 */
public interface GoldMallContract {
    interface View extends BaseView<Object> {
        void updateView();
        void updateBanner();
        void updateGoodsView();
        void updateGoldView(int todayGold);
    }

    interface Presenter extends BasePresenter {
        void requestData(int page);
        List<GetAdListResult> getAdListData();
        List<GetGoldGoodsListResult> getGoodsListData();
    }
}
