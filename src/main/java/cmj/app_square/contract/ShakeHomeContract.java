/*
 * Pairs the shake screen with its presenter. getLottery sends one shake for a user in a draw, and
 * the outcome comes back through the View's show methods.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.PostShakeResult;

/**
 * A shake of a draw and its outcome.
 */
public interface ShakeHomeContract {
    /**
     * Each outcome has its own method; only the win and the chances-left cases carry data.
     */
    interface View extends BaseView<Object> {
        /** A prize won. */
        void showGetItView(PostShakeResult result);

        /** Nothing won; chances left. */
        void showGetNullButHaveChanceView(int chances);

        /** The user had won in this draw before. */
        void showHaveGetItView();

        /** Nothing won, and no chance left. */
        void showGetNullButNoChanceView();

        /** No prize is left to draw. */
        void showNoChanceView();

        /** The draw refused the shake (not on, not logged in, no answer): msg says why. */
        void showEndShakeView(String msg);
    }

    interface Presenter extends BasePresenter {
        void getLottery(String userId, String drawId);
    }
}
