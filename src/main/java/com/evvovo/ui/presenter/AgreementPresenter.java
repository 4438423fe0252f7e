/*
 * Fetches the agreements of one type once bindPresenter is called. It keeps the list for the view
 * to read through getData, and stops calling the view after onDetach.
 */
package com.evvovo.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.evvovo.ui.contract.AgreementActivityContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the agreements of one type; the view is told once there is at least one.
 */
public class AgreementPresenter implements AgreementActivityContract.Presenter {
    /**
     * Set to null by onDetach, and every callback checks it before use.
     */
    private AgreementActivityContract.View view;
    private final int type;
    /**
     * Null until the first non-empty reply and kept after that.
     */
    private List<GetAgreementResult> data;

    public AgreementPresenter(AgreementActivityContract.View view, int type) {
        this.view = view;
        this.type = type;
        // The fields are set before the presenter hands itself over, because the view may use the
        // presenter, and so type, at once.
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The request body is JSON built by hand: type 3 gives {"type":3}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAgreement("{\"type\":" + type + "}",
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAgreementResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAgreementResult> result) {
                        // A late reply after onDetach is dropped. An empty list leaves data as it
                        // was and does not tell the view.
                        if (view != null && !result.isEmpty()) {
                            data = result;
                            view.updateView();
                        }
                    }
                }, true));
    }

    @Override
    public void onDetach() {
        // Breaks the link so callbacks that arrive later are ignored.
        view = null;
    }

    @Override
    public List<GetAgreementResult> getData() {
        return data;
    }
}
