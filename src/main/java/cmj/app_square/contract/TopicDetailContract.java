/*
 * Pairs a topic's screen with its presenter. The topic comes from getTopicDetail, and its shows
 * come from getShowListData after getShowListDataFromNet loads them a page at a time. The show
 * actions match those of the show list.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import java.util.List;

/**
 * A topic with its shows.
 */
public interface TopicDetailContract {
    interface View extends BaseView<Object> {
        void updateShowList();

        void updateTopicView();

        void removeShowItem(int position);
    }

    interface Presenter extends BasePresenter {
        void getShowListDataFromNet(int page);

        List<GetShowListResult> getShowListData();

        GetShowTopicListResult getTopicDetail();

        void addSupport(ReqShowDel req);

        /**
         * The position goes with the request, matching removeShowItem's index.
         */
        void delShow(ReqShowDel req, int position);

        void reportShow(ReqShowReport req);
    }
}
