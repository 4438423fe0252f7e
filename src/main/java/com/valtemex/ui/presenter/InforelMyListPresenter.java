/*
 * The four values fixed at construction choose the first page; later pages or other filters go
 * through requestData with explicit arguments. Each answer replaces listData, and the view is told
 * only that the data changed, then reads it back with getMyListData. delData sends the
 * constructor's userId with the item's id and reports the raw result together with the position.
 * Every request uses the given activity as the client's context.
 */
package com.valtemex.ui.presenter;

import android.app.Activity;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;
import com.valtemex.ui.contract.InforelMyListActivityContract;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's entries of a state (-1: all) that are deleted (type 1) or not (type 0), 15 a page from
 * page 1 on binding; only the answer to the latest page asked is shown. Deletes an entry.
 */
public class InforelMyListPresenter implements InforelMyListActivityContract.Presenter {
    private InforelMyListActivityContract.View view;
    private final Activity activity;
    private final int userId;
    private final int state;
    private final int type;
    private List<GetInforelMyListResult> listData;
    /**
     * Counts list requests so that only the newest answer is kept.
     */
    private int latest;

    public InforelMyListPresenter(InforelMyListActivityContract.View view, Activity activity, int userId, int state, int type) {
        this.view = view;
        this.activity = activity;
        this.userId = userId;
        this.state = state;
        this.type = type;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Page 1 with the constructor's filters; listData stays null until this answer arrives.
        requestData(1, userId, state, type);
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void requestData(int page, int userId, int state, int type) {
        JSONObject req = new JSONObject();
        req.put("userid", userId);
        req.put("state", state);
        req.put("type", type);
        req.put("pageindex", page);
        req.put("pagesize", 15);
        // With calls 1 and 2 in flight, if call 1 answers last it finds latest at 2, so its data
        // is dropped and listData keeps call 2's answer.
        final int call = ++latest;
        ApiClient.getApiClientInstance(activity).getInforelMyList(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelMyListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelMyListResult> data) {
                if (view != null && call == latest) {
                    listData = data;
                    view.updateInforelMyListView();
                }
            }
        }));
    }

    @Override
    public List<GetInforelMyListResult> getMyListData() {
        return listData;
    }

    @Override
    public void delData(GetInforelMyListResult item, final int position) {
        JSONObject req = new JSONObject();
        req.put("userid", userId);
        req.put("id", item.id);
        // The callback has no view; the result reaches onProcessResultBean whole and goes to the
        // view with the position, so the view can match it to the row that was pressed.
        ApiClient.getApiClientInstance(activity).delInforel(req.toJSONString(), new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                if (view != null) {
                    view.updateInforelDelDataView(result, position);
                }
            }
        }));
    }
}
