/*
 * bindPresenter sends three requests at once. Only the class request chains: once the top classes
 * reach the view, it asks for the subclasses of cid, so the view always has the top classes before
 * their subclasses. The view does not keep pages itself. requestData stores each answer in
 * listData and passes the view only the page number, and the view reads the entries back through
 * getInforelListData. latest numbers the page requests so that an older page answering late cannot
 * replace a newer one.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;
import com.valtemex.ui.contract.InforelClassListActivityContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the filters of a class's list (areas, classes, then the subclasses of the class cid, and
 * the kinds) and its pages of 15 entries; only the answer to the latest page asked is shown.
 */
public class InforelClassListPresenter implements InforelClassListActivityContract.Presenter {
    /**
     * Each page asked for holds up to this many entries.
     */
    private static final int PAGE_SIZE = 15;
    private InforelClassListActivityContract.View view;
    private final int cid;
    /**
     * Holds only the latest accepted answer, replaced rather than appended on each page, and null
     * until the first answer arrives.
     */
    private List<GetInforelListResult> listData;
    /**
     * The number of requestData calls so far; each call keeps its own number to compare against
     * it.
     */
    private int latest;

    public InforelClassListPresenter(InforelClassListActivityContract.View view, int cid) {
        this.view = view;
        this.cid = cid;
        this.view.setPresenter(this);
    }

    private static ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        api().getInforelCityArea(null, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelCityAreaResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelCityAreaResult> data) {
                if (view != null) {
                    view.getCityArea(data);
                }
            }
        }));
        api().getInforelClassList("{\"parentid\":0}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                if (view != null) {
                    view.getInforelClassListData(data);
                    // Runs only while the view is still there, so a closed screen triggers no
                    // further request.
                    getClassList(cid);
                }
            }
        }));
        api().getInforelInfoType(null, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<String>() {
            @Override
            public void onProcessResult(ArrayList<String> data) {
                // An empty list of kinds is never passed to the view.
                if (view != null && !data.isEmpty()) {
                    view.getInforelInformationData(data);
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void requestData(final int page, int categoryId, String city, int classId, String infoType) {
        JSONObject req = new JSONObject();
        // For page 2 of class 5 the body holds pageindex 2, pagesize 15, cid 5, and the other
        // filters as given.
        req.put("pageindex", page);
        req.put("pagesize", PAGE_SIZE);
        req.put("cid", categoryId);
        req.put("city", city);
        req.put("classid", classId);
        req.put("infotype", infoType);
        // If pages 1 and 2 are asked in turn, call is 1 and then 2; when page 1 answers last it
        // finds latest at 2 and is dropped.
        final int call = ++latest;
        api().getInforelList(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelListResult> data) {
                if (view != null && call == latest) {
                    listData = data;
                    // The view gets only the page number and must read the entries back through
                    // getInforelListData.
                    view.updateInforelListView(page);
                }
            }
        }));
    }

    @Override
    public List<GetInforelListResult> getInforelListData() {
        return listData;
    }

    @Override
    public void getClassList(int categoryId) {
        // Called by bindPresenter with cid and by the view with any class; every answer goes to
        // the same view method, so overlapping calls may land in either order.
        api().getInforelClassList("{\"parentid\":" + categoryId + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                if (view != null) {
                    view.getInforelClassData(data);
                }
            }
        }));
    }
}
