/*
 * Drives the show list screen. It builds on the shared page-of-shows logic in ShowPresenter, adds
 * the topic list, and routes the base class's callbacks to this screen's view. bindPresenter sends
 * the topic request and the request for page 1 of shows together, and topic id 0 is passed to the
 * base.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ShowListContract;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The shows of all topics, with the hot topics: each bind (and refresh) loads both.
 */
public class ShowListPresenter extends ShowPresenter implements ShowListContract.Presenter {
    private List<GetShowTopicListResult> topics;

    public ShowListPresenter(ShowListContract.View view) {
        super(view, 0);
        // Registration happens after super, so the view and topic id the base needs are stored
        // before the view can call back into the presenter.
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The "{}" body sends no parameters. The reply replaces topics even when it is empty.
        api().getShowTopicList("{}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowTopicListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetShowTopicListResult> data) {
                topics = data;
                if (view != null) {
                    ((ShowListContract.View) view).updateTopicView();
                }
            }
        }));
        getShowListDataFromNet(1);
    }

    /**
     * The base calls this only while a view is attached, so the cast view is never null here.
     */
    @Override
    protected void showsLoaded() {
        ((ShowListContract.View) view).updateShowList();
    }

    @Override
    protected void showRemoved(int position) {
        ((ShowListContract.View) view).removeShowItem(position);
    }

    @Override
    public List<GetShowTopicListResult> getTopicList() {
        return topics;
    }
}
