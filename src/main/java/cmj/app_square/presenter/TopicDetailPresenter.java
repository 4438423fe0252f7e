/*
 * Loads one topic's shows through the base class, filtered by the topic id given at construction.
 * When loadTopic is true it also loads the topic record. When it is false, getTopicDetail stays
 * null and only the shows are requested.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.TopicDetailContract;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;

import java.util.ArrayList;

/**
 * A topic's shows; the topic itself is loaded too when the screen was not handed it.
 */
public class TopicDetailPresenter extends ShowPresenter implements TopicDetailContract.Presenter {
    /**
     * Holds the same id given to the base. It is kept here because the base's field is private.
     */
    private final int topicId;
    private final boolean loadTopic;
    private GetShowTopicListResult topic;

    public TopicDetailPresenter(TopicDetailContract.View view, int topicId, boolean loadTopic) {
        super(view, topicId);
        this.topicId = topicId;
        this.loadTopic = loadTopic;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        if (loadTopic) {
            // The body is built by concatenation; for example, topic 7 gives {"topicid":7}.
            api().getShowTopicDetail("{\"topicid\":" + topicId + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowTopicListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetShowTopicListResult> data) {
                    // An empty reply sets topic to null but does not notify the view, so whatever
                    // topic the screen already shows stays.
                    topic = data.isEmpty() ? null : data.get(0);
                    if (view != null && topic != null) {
                        ((TopicDetailContract.View) view).updateTopicView();
                    }
                }
            }));
        }
        getShowListDataFromNet(1);
    }

    @Override
    protected void showsLoaded() {
        ((TopicDetailContract.View) view).updateShowList();
    }

    @Override
    protected void showRemoved(int position) {
        ((TopicDetailContract.View) view).removeShowItem(position);
    }

    @Override
    public GetShowTopicListResult getTopicDetail() {
        return topic;
    }
}
