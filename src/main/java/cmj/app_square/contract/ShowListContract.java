/*
 * Pairs the show list screen with its presenter. getShowListDataFromNet loads a page of shows and
 * updateShowList redraws from getShowListData. updateTopicView redraws the hot topics from
 * getTopicList.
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
 * The shows (我秀) with the hot topics above them.
 */
public interface ShowListContract {
    interface View extends BaseView<Object> {
        void updateShowList();

        void updateTopicView();

        void removeShowItem(int position);
    }

    interface Presenter extends BasePresenter {
        void getShowListDataFromNet(int page);

        List<GetShowListResult> getShowListData();

        List<GetShowTopicListResult> getTopicList();

        void addSupport(ReqShowDel req);

        /**
         * Besides the request, delShow takes the row's position, the same kind of index
         * removeShowItem works on.
         */
        void delShow(ReqShowDel req, int position);

        void reportShow(ReqShowReport req);
    }
}
