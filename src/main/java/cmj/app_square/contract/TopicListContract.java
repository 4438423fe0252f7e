/*
 * Pairs the topic list screen with its presenter, which has no request method: the list is read
 * through getTopicListData once updateTopicList is called.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import java.util.List;

/**
 * All topics of the shows.
 */
public interface TopicListContract {
    interface View extends BaseView<Object> {
        void updateTopicList();
    }

    interface Presenter extends BasePresenter {
        List<GetShowTopicListResult> getTopicListData();
    }
}
