/*
 * Loads the activities ten to a page for the activity list screen. bindPresenter asks for page 1
 * and requestData asks for any page. Each reply replaces actives and calls updateActiveList, after
 * which the view reads getActiveListData.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ActiveListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities, 10 a page; holds only the latest page.
 */
public class ActiveListPresenter implements ActiveListContract.Presenter {
    private ActiveListContract.View view;
    private List<GetActiveResult> actives;

    public ActiveListPresenter(ActiveListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int page) {
        // The body is built by string joining: page 3 gives {"pageindex":3,"pagesize":10}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getActiveList("{\"pageindex\":" + page + ",\"pagesize\":10}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetActiveResult>() {
            @Override
            public void onProcessResult(ArrayList<GetActiveResult> data) {
                // Stored even once the view is gone; earlier pages are not kept.
                actives = data;
                if (view != null) {
                    view.updateActiveList();
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetActiveResult> getActiveListData() {
        return actives;
    }
}
