/*
 * Feeds the square screen from five independent requests: banner news groups, channels, one live
 * item, services, and page 1 of shows through the base class. Each reply is stored in its own
 * field, and then the matching view update is called. The view reads the data back through the
 * getters. Because the replies race, any getter may still return null when another part is drawn.
 * The base class's page and delete callbacks are forwarded to the square view.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.SquareContract;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The square: each bind (and refresh) loads the banner's groups of news, the channels, the latest
 * live (none hides its card), the services and the first page of shows.
 */
public class SquarePresenter extends ShowPresenter implements SquareContract.Presenter {
    /**
     * One inner list per banner group, since the reply is an array of arrays. Null before the
     * reply.
     */
    private List<ArrayList<GetNewsListResult>> recommend;
    private List<GetChannelResult> channels;
    private GetLiveListResult live;
    private ArrayList<GetServiceListResult> services;

    public SquarePresenter(SquareContract.View view) {
        // Passes topic id 0 to the base, the same value the show list screen uses.
        super(view, 0);
        view.setPresenter(this);
    }

    /**
     * The one place the view is cast. Every caller runs only after a view != null check, either
     * here or in the base.
     */
    private SquareContract.View squareView() {
        return (SquareContract.View) view;
    }

    @Override
    public void bindPresenter() {
        api().getSquareRecommend("{}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<ArrayList<GetNewsListResult>>() {
            @Override
            public void onProcessResult(ArrayList<ArrayList<GetNewsListResult>> data) {
                recommend = data;
                if (view != null) {
                    squareView().updateRecommend();
                }
            }
        }));
        api().getSquareChannel("{}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetChannelResult>() {
            @Override
            public void onProcessResult(ArrayList<GetChannelResult> data) {
                channels = data;
                if (view != null) {
                    squareView().updateChannel();
                }
            }
        }));
        // Page 1 with pagesize 1, so at most one live item comes back.
        api().getLiveList("{\"pageindex\":1,\"pagesize\":1}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveListResult> data) {
                // An empty reply sets live to null and the view is still told to update, so a
                // previously shown item is cleared.
                live = data.isEmpty() ? null : data.get(0);
                if (view != null) {
                    squareView().updateLiveView();
                }
            }
        }));
        api().getServiceList("{}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetServiceListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetServiceListResult> data) {
                // Kept as the ArrayList the reply delivered and returned unchanged by
                // getServiceData.
                services = data;
                if (view != null) {
                    squareView().updateService();
                }
            }
        }));
        // The shows request goes out alongside the others, not after they finish.
        getShowListDataFromNet(1);
    }

    @Override
    protected void showsLoaded() {
        squareView().updateShowList();
    }

    @Override
    protected void showRemoved(int position) {
        squareView().removeShowItem(position);
    }

    @Override
    public List<GetChannelResult> getChannelData() {
        return channels;
    }

    @Override
    public GetLiveListResult getLiveData() {
        return live;
    }

    @Override
    public ArrayList<GetServiceListResult> getServiceData() {
        return services;
    }

    @Override
    public List<ArrayList<GetNewsListResult>> getRecommendData() {
        return recommend;
    }
}
