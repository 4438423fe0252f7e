/*
 * The userId from construction is sent once in bindPresenter as the JSON body, and the answer list
 * goes to the view unchanged, whether empty or not. Construction registers the presenter with the
 * view. onDetach clears the view, and the answer checks it, so a reply after the screen closes is
 * ignored.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelMyStaticActivityContract;

import java.util.ArrayList;

/**
 * Loads a publisher's counts.
 */
public class InforelMyStaticPresenter implements InforelMyStaticActivityContract.Presenter {
    private InforelMyStaticActivityContract.View view;
    private final int userId;

    public InforelMyStaticPresenter(InforelMyStaticActivityContract.View view, int userId) {
        this.view = view;
        this.userId = userId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // For userId 12 the body is {"userid":12}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelMyStatic("{\"userid\":" + userId + "}",
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelMyStaticResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelMyStaticResult> data) {
                        if (view != null) {
                            view.updateInforelMyStaticView(data);
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
