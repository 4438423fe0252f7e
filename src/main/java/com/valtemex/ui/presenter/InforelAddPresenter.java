/*
 * Every request goes through the shared ApiClient. Each answer goes to a callback that first
 * checks the view, since onDetach clears it and a reply can arrive after the screen has closed.
 * The view calls bindPresenter to fill its pickers, getClassList when a top class is chosen,
 * requestDetails when editing, and publish last. publish copies the picture list and walks it one
 * step at a time: each step takes the head, waits for its upload when it is a file, then goes on,
 * so the joined URLs keep the order the pictures were given in.
 */
package com.valtemex.ui.presenter;

import android.text.TextUtils;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelAddActivityContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the top classes and the areas on binding, a class's subclasses and an entry to edit; sends
 * an entry (new when its id is 0) once its pictures that are files on the device are uploaded, one
 * after another, in their order.
 */
public class InforelAddPresenter implements InforelAddActivityContract.Presenter {
    private InforelAddActivityContract.View view;

    public InforelAddPresenter(InforelAddActivityContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Fetched anew on every call with the application as context, so this presenter holds no
     * client of its own.
     */
    private static ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        // parentid 0 asks for the top classes; the areas are requested at the same time, and the
        // two answers may reach the view in either order.
        api().getInforelClassList("{\"parentid\":0}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                if (view != null) {
                    view.updateClassList(data);
                }
            }
        }));
        api().getInforelCityArea(null, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelCityAreaResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelCityAreaResult> data) {
                if (view != null) {
                    view.updateCityArea(data);
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void getClassList(int categoryId) {
        // The id is spliced into the JSON text; for categoryId 3 the body is {"parentid":3}.
        api().getInforelClassList("{\"parentid\":" + categoryId + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                if (view != null) {
                    view.updateSubClassList(data);
                }
            }
        }));
    }

    @Override
    public void requestDetails(int id) {
        api().getInforelDetails("{\"id\":" + id + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelDetailsResult> data) {
                // An empty answer leaves the form as it is, and any entries after the first are
                // ignored.
                if (view != null && !data.isEmpty()) {
                    view.updateDetails(data.get(0));
                }
            }
        }));
    }

    @Override
    public void publish(ReqInforelEdit entry, List<String> pictures) {
        // Both lists are fresh copies: upload removes from the first and appends to the second, so
        // the caller's list is never changed and a second publish starts over.
        upload(entry, new ArrayList<>(pictures), new ArrayList<>());
    }

    private void upload(final ReqInforelEdit entry, final List<String> left, final List<String> urls) {
        // Base case. With pictures [a file on the device, an existing URL], urls ends as [the new
        // URL, the existing URL] and imgs holds them joined by a comma; with no pictures at all,
        // the entry is sent at once.
        if (left.isEmpty()) {
            entry.imgs = TextUtils.join(",", urls);
            send(entry);
            return;
        }
        // Taking the head keeps the original order and shrinks left by one each step, so the walk
        // ends after one step per picture.
        String picture = left.remove(0);
        File file = new File(picture);
        if (!file.exists()) {
            // a picture the entry had already: its URL
            urls.add(picture);
            upload(entry, left, urls);
            return;
        }
        // The next step runs only inside this upload's answer, so uploads never overlap; if
        // onProcessResult is never called, the entry is not sent.
        api().uploadImage(file, new SimpleCallBack<>(view, new ProcessCallBack<BaseResult>() {
            @Override
            public void onProcessResult(BaseResult result) {
                // The msg of the answer is what goes into imgs for this picture.
                urls.add(result.msg);
                upload(entry, left, urls);
            }
        }));
    }

    private void send(ReqInforelEdit entry) {
        SimpleArrayCallBack<GetInforelMyListResult> callBack = new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelMyListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelMyListResult> data) {
                if (view != null && !data.isEmpty()) {
                    view.published(data.get(0));
                }
            }
        });
        // An id of 0 adds a new entry and any other id edits that entry; both share one callback,
        // which passes the first returned entry to the view.
        if (entry.id == 0) {
            api().addInforel(entry, callBack);
        } else {
            api().editInforel(entry, callBack);
        }
    }
}
