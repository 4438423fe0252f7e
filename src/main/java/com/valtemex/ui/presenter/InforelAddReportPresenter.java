/*
 * requestPicData calls may overlap, and each is told apart by its picNo, which comes back
 * unchanged with the answer. The view is asked for the complaint only when addReportData runs, so
 * the pictures' URLs must already be in it by then. onDetach clears the view, and every answer
 * checks it first so a late reply does nothing.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelAddReportActivityContract;

import java.io.File;
import java.util.ArrayList;

/**
 * Uploads a complaint's pictures one call each (the view hears each one that arrived) and sends
 * the complaint the view builds; the view hears its answer, refused or not.
 */
public class InforelAddReportPresenter implements InforelAddReportActivityContract.Presenter {
    private InforelAddReportActivityContract.View view;

    public InforelAddReportPresenter(InforelAddReportActivityContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    private static ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void requestPicData(ReqAppSystemPictureAdd request, final int picNo) {
        // picturename is read as a path on the device; answers reach the view in whatever order
        // the uploads finish.
        api().uploadImage(new File(request.picturename), new SimpleCallBack<>(view, new ProcessCallBack<BaseResult>() {
            @Override
            public void onProcessResult(BaseResult result) {
                if (view != null) {
                    view.updateInforelPicView(result, picNo);
                }
            }
        }));
    }

    @Override
    public void addReportData() {
        // The callback gets no view, and its handling lives in onProcessResultBean, so the view
        // receives the whole BaseArrayResult rather than only its data list; onProcessResult is
        // left empty on purpose.
        api().addInforelReport(view.inforelAddReportData(), new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                if (view != null) {
                    view.updateInforelReportView(result);
                }
            }
        }));
    }
}
