/*
 * The id given at construction is the only input. bindPresenter sends it once as the JSON body and
 * hands the first entry of the answer to the view. Construction registers the presenter with the
 * view. onDetach clears the view, and the answer checks it, so a reply that arrives after the
 * screen closes does nothing.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelDetailsActivityContract;

import java.util.ArrayList;

/**
 * Loads an entry with its publisher.
 */
public class InforelDetailsPresenter implements InforelDetailsActivityContract.Presenter {
    private InforelDetailsActivityContract.View view;
    private final int id;

    public InforelDetailsPresenter(InforelDetailsActivityContract.View view, int id) {
        this.view = view;
        this.id = id;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelDetails("{\"id\":" + id + "}",
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelDetailsResult> data) {
                        // An empty answer leaves the view untouched, and any entries after the
                        // first are ignored.
                        if (view != null && !data.isEmpty()) {
                            view.updateDetails(data.get(0));
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
