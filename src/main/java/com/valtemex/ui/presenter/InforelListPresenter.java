/*
 * bindPresenter makes one request, for the classes whose parent is 0, and passes the whole list to
 * the view as it came. Construction registers the presenter with the view. onDetach clears the
 * view, and the answer checks it, so a reply after the screen closes is dropped.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelListActivityContract;

import java.util.ArrayList;

/**
 * Loads the top classes.
 */
public class InforelListPresenter implements InforelListActivityContract.Presenter {
    private InforelListActivityContract.View view;

    public InforelListPresenter(InforelListActivityContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList("{\"parentid\":0}",
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelClassListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                        // An empty list still reaches the view.
                        if (view != null) {
                            view.updateClassList(data);
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
