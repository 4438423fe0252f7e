/*
 * The presenter holds both the per-way log list and a MakeGoldData of sums. updateMakeGoldView
 * takes nothing, so the view reads both through the getters.
 */
package cmj.app_mine.contract;

import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;

import java.util.List;

/**
 * The ways to earn gold with today's counts, and their sums.
 */
public interface MakeGoldContract {
    interface View extends BaseView<Object> {
        void updateMakeGoldView();
    }

    interface Presenter extends BasePresenter {
        List<GetMakeGoldLogResult> getMakeGoldLogData();
        MakeGoldData getMakeGoldData();
    }
}
