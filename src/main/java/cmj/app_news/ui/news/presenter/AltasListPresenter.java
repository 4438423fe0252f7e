/*
 * bindPresenter asks for page 1, and the view asks for later pages through requestData. Each
 * answer replaces data and is followed by updateAltasListView with the same page number, so the
 * view reads getAltasListData knowing which page it holds.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.AltasListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the atlases by pages of 10; getAltasListData holds the last page loaded.
 */
public class AltasListPresenter implements AltasListFragmentContract.Presenter {
    private static final int PAGE_SIZE = 10;
    private AltasListFragmentContract.View view;
    private List<GetAltasListResult> data;

    public AltasListPresenter(AltasListFragmentContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int page) {
        // Page 3 sends pageindex 3 and pagesize 10, which asks for rows 21 to 30.
        String req = new JSONObject().fluentPut("pageindex", page).fluentPut("pagesize", PAGE_SIZE).toJSONString();
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAltasList(req,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAltasListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAltasListResult> result) {
                        data = result;
                        if (view != null) {
                            // page is captured from the request, so overlapping requests each
                            // report their own page.
                            view.updateAltasListView(page);
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        // Later answers still replace data but no longer reach a view.
        view = null;
    }

    @Override
    public List<GetAltasListResult> getAltasListData() {
        return data;
    }
}
