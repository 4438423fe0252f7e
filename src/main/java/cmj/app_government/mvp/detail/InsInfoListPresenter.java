/*
 * Presenter for the information of one institution. Bind loads page 1, and the view asks for
 * further pages by index. Every answer replaces the held list and calls updateListView, after
 * which the view reads getListData.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.InsInfoListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernInsInfoList;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an institution's information, 20 a page; the latest page is kept.
 */
public class InsInfoListPresenter implements InsInfoListContract.Presenter {
    private InsInfoListContract.View view;
    private final int insId;
    private List<GetGovernInsInfoListResult> activeList;
    /**
     * Built lazily and reused, so each request only rewrites its fields.
     */
    private ReqGovernInsInfoList request;

    public InsInfoListPresenter(InsInfoListContract.View view, int insId) {
        this.view = view;
        this.insId = insId;
        this.activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void requestData(final int pageIndex) {
        if (request == null) {
            request = new ReqGovernInsInfoList();
        }
        request.setAgencyid(insId);
        // The current user id is read on every request, so a login or logout between pages changes
        // what the next page is asked for.
        request.setUserid(BaseApplication.getInstance().getUserId());
        request.setPageindex(pageIndex);
        request.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsInfoList(request, new SimpleArrayCallBack<>(view, new ListCallBack<GetGovernInsInfoListResult>(pageIndex == 1) {
            @Override
            void onList(ArrayList<GetGovernInsInfoListResult> data) {
                // A later page replaces the earlier one; after requestData(2), getListData returns
                // only page 2's items.
                activeList = data;
                view.updateListView();
            }

            @Override
            void onEmpty() {
                view.getEmptyData();
            }
        }));
    }

    @Override
    public List<GetGovernInsInfoListResult> getListData() {
        return activeList;
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
