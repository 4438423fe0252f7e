/*
 * The presenter loads the pinned posts and the paged posts and exposes each through its own
 * getter. The view redraws the pinned area through updateToppingView and the list through
 * updateView.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

import java.util.List;

/**
 * The host's posts of a live: the pinned ones, then pages of the others.
 */
public interface LiveDetailsFragmentContract {
    interface View extends BaseView<Object> {
        void updateView();

        void updateToppingView();
    }

    interface Presenter extends BasePresenter {
        void requestHostSpeak(int page);

        List<GetLiveHostSpeakResult> getHostData();

        List<GetLiveHostSpeakResult> getToppingData();
    }
}
