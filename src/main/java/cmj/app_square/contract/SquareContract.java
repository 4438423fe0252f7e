/*
 * Pairs the square screen with its presenter. Each section (channels, live, services, recommended
 * news, shows) has its own update method on the View and its own getter on the Presenter, so one
 * reply can redraw its part alone.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.GetShowListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The square: the banner of recommended news, channels, the latest live, services and a page of
 * shows, which the user can like, delete (his own) or report.
 */
public interface SquareContract {
    interface View extends BaseView<Object> {
        void updateShowList();

        void updateChannel();

        void updateLiveView();

        void updateService();

        void updateRecommend();

        void removeShowItem(int position);
    }

    interface Presenter extends BasePresenter {
        void getShowListDataFromNet(int page);

        List<GetShowListResult> getShowListData();

        List<GetChannelResult> getChannelData();

        GetLiveListResult getLiveData();

        /**
         * An ArrayList, the type ServiceAdapter's constructor takes.
         */
        ArrayList<GetServiceListResult> getServiceData();

        /**
         * Each entry is itself a list of news.
         */
        List<ArrayList<GetNewsListResult>> getRecommendData();

        void addSupport(ReqShowDel req);

        /**
         * The position goes with the request, the same kind of index removeShowItem works on.
         */
        void delShow(ReqShowDel req, int position);

        void reportShow(ReqShowReport req);
    }
}
