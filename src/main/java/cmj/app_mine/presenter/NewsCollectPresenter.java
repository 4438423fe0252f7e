/*
 * Loads one page of collected news for the stored user, replaces the held list with it, then asks
 * the view to redraw. Both delete entries funnel into delete, which sends each item's connectid
 * and connecttype pair. On success it reloads page 1, whatever page was shown.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.NewsCollectContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The news the user collected, 20 a page. Deleting all deletes the items given, deleting the
 * others those of them that are selected; the first page is loaded again after a delete.
 */
public class NewsCollectPresenter implements NewsCollectContract.Presenter {
    private NewsCollectContract.View view;
    /**
     * Starts as an empty list, so the view gets a non-null list before the first answer; each
     * answer replaces it rather than appending, so loading page 2 drops page 1's items.
     */
    private List<GetNewsCollectResult> collects = new ArrayList<>();

    public NewsCollectPresenter(NewsCollectContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestNewsCollectData(1);
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void requestNewsCollectData(int page) {
        ReqCommonOne req = new ReqCommonOne();
        req.setUserid(BaseApplication.getInstance().getUserId());
        req.setPageindex(page);
        req.setPagesize(20);
        // The view is handed to the callback as it is now; the handler below reads the field again
        // to notice a detach.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getNewsCollectList(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsCollectResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsCollectResult> data) {
                collects = data;
                if (view != null) {
                    view.updateView();
                }
            }
        }));
    }

    @Override
    public List<GetNewsCollectResult> getNewsCollectData() {
        return collects;
    }

    @Override
    public void delAll(List<GetNewsCollectResult> items) {
        delete(items);
    }

    @Override
    public void delOther(List<GetNewsCollectResult> items) {
        // Filters by each item's select flag: for three items with two selected, two entries are
        // sent, and with none selected nothing is sent.
        List<GetNewsCollectResult> selected = new ArrayList<>();
        for (GetNewsCollectResult item : items) {
            if (item.isSelect()) {
                selected.add(item);
            }
        }
        delete(selected);
    }

    private void delete(List<GetNewsCollectResult> items) {
        // An empty or null selection makes no request and no reload.
        if (items == null || items.isEmpty()) {
            return;
        }
        JSONArray ids = new JSONArray();
        for (GetNewsCollectResult item : items) {
            JSONObject id = new JSONObject();
            id.put("connectid", item.getConnectid());
            id.put("connecttype", item.getConnecttype());
            ids.add(id);
        }
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId());
        req.put("collects", ids);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delNewsCollect(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // The reload goes through the same path as a page request, so it replaces the list
                // and redraws the view.
                requestNewsCollectData(1);
            }
        }));
    }
}
