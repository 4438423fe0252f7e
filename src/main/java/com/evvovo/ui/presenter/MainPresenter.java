/*
 * Starts two independent requests, for the start ads and for version info, when bindPresenter is
 * called. Each reply stores its data and tells the view through its own method. The replies can
 * arrive in either order, and onDetach cuts off further view calls.
 */
package com.evvovo.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.evvovo.ui.contract.MainActivityContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the start ads and the newest version, and has the view show them.
 */
public class MainPresenter implements MainActivityContract.Presenter {
    /**
     * Null after onDetach; both callbacks check it.
     */
    private MainActivityContract.View view;
    /**
     * Holds the last ad reply, even an empty one.
     */
    private List<GetAdListResult> adData;
    /**
     * The first version record, or null if none came while the view was attached.
     */
    private GetVersionResult versionMessage;

    public MainPresenter(MainActivityContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // One client serves both requests.
        ApiClient client = ApiClient.getApiClientInstance(BaseApplication.getInstance());
        // A null view is given to the callback here, unlike AgreementPresenter, which passes its
        // view.
        client.getScreenAdList("{}", new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<GetAdListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAdListResult> data) {
                // Stored even when the view is gone or the list is empty. The view is told even
                // for an empty list.
                adData = data;
                if (view != null) {
                    view.showAdDialog();
                }
            }
        }));
        // The fixed body {"platform":"android"} asks for the Android version records.
        client.getVersionMessage("{\"platform\":\"android\"}", new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<GetVersionResult>() {
            @Override
            public void onProcessResult(ArrayList<GetVersionResult> data) {
                // Only the first record is used. An empty reply, or one after detach, stores
                // nothing and shows no dialog.
                if (data.size() > 0 && view != null) {
                    versionMessage = data.get(0);
                    view.showVersionDialog();
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetAdListResult> getAdData() {
        return adData;
    }

    @Override
    public GetVersionResult getVersionMessage() {
        return versionMessage;
    }
}
