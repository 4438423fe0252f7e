/*
 * Pairs the live details screen with its presenter. The presenter holds the loaded details and
 * sends discussion posts and flower requests, and the view is then told through its update methods
 * about the live state, the timer or the flower count.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDetailsResult;

/**
 * A live's screen: its details, the flowers the user earns and sends, and posts to its discussion.
 */
public interface LiveDetailsActivityContract {
    interface View extends BaseView<Object> {
        void updateView();

        void updateLiveState(int liveState);

        void updateTimerView(long time);

        void updateFlowerView(boolean isFlower, int number);
    }

    interface Presenter extends BasePresenter {
        GetLiveDetailsResult getLiveDetailsData();

        void requestAddDiscuss(ReqAddLiveDiscuss reqAddLiveDiscuss);

        void requestAddFlowers();

        void sendFlower(int num);
    }
}
