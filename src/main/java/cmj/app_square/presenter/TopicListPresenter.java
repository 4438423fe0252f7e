/*
 * Fetches the full topic list when bound and hands it to the view. The reply replaces topics,
 * updateTopicList is called, and the view pulls the list through getTopicListData. onDetach clears
 * the view, so a reply after the screen closes is only stored.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.TopicListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * All topics, hottest first.
 */
public class TopicListPresenter implements TopicListContract.Presenter {
    private TopicListContract.View view;
    /**
     * Null until the reply arrives.
     */
    private List<GetShowTopicListResult> topics;

    public TopicListPresenter(TopicListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The "{}" body sends no parameters. The list keeps the order the server returns.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getShowTopicList("{}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowTopicListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetShowTopicListResult> data) {
                topics = data;
                if (view != null) {
                    view.updateTopicList();
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetShowTopicListResult> getTopicListData() {
        return topics;
    }
}
