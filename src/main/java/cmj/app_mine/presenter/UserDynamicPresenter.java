/*
 * Loads one type of the logged-in user's dynamics one page at a time and keeps the last page for
 * the view. bindPresenter asks for page 1. Each answer replaces the kept list and, if the view is
 * still attached, tells it to redraw. The view then reads the list through getListData.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserDynamicContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of the user's dynamics, by type (1 activities, 2 posts, 3 likes), 10 a page.
 */
public class UserDynamicPresenter implements UserDynamicContract.Presenter {
    private UserDynamicContract.View view;
    private final int type;
    /**
     * Holds only the latest page returned: a request for page 2 replaces page 1 rather than adding
     * to it. It stays null until the first answer arrives.
     */
    private List<GetUserDynamicResult> dynamics;

    public UserDynamicPresenter(UserDynamicContract.View view, int type) {
        this.view = view;
        this.type = type;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestDynamicData(1);
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void requestDynamicData(int page) {
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId());
        req.put("type", type);
        req.put("pageindex", page);
        req.put("pagesize", 10);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserDynamicList(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetUserDynamicResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserDynamicResult> data) {
                dynamics = data;
                // onDetach may clear view while the request is still running, so the redraw is
                // skipped in that case.
                if (view != null) {
                    view.updateListView();
                }
            }
        }));
    }

    @Override
    public List getListData() {
        return dynamics;
    }
}
