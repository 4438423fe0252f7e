/*
 * Loads the institutions the current user follows and records when a non-empty list last arrived.
 * requestData sends the user's id. ListCallBack then replaces activeList and stamps lastTime
 * before the view redraws, or it shows the empty state. The view reads the list and the time back
 * through the two getters.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.InstitutionListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Loads the institutions the user subscribed to, and keeps when they were last loaded.
 */
public class InstitutionListPresenter implements InstitutionListContract.Presenter {
    private InstitutionListContract.View view;
    private List<GetGovernInsUserListResult> activeList;
    private ReqCommonOne request;
    /**
     * Null until the first non-empty answer arrives. An empty or refused answer keeps the previous
     * time.
     */
    private String lastTime;

    public InstitutionListPresenter(InstitutionListContract.View view) {
        this.view = view;
        this.activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void requestData() {
        if (request == null) {
            request = new ReqCommonOne();
        }
        // The user id is read on every call, so the reused request object carries whoever is
        // logged in at that moment.
        request.setUserid(BaseApplication.getInstance().getUserId());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernUserInsList(request, new SimpleArrayCallBack<>(view, new ListCallBack<GetGovernInsUserListResult>(true) {
            @Override
            void onList(ArrayList<GetGovernInsUserListResult> data) {
                activeList = data;
                // Stamped before updateListView so the view sees the new time when it redraws.
                lastTime = DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");
                view.updateListView();
            }

            @Override
            void onEmpty() {
                view.getEmptyData();
            }
        }));
    }

    @Override
    public List<GetGovernInsUserListResult> getListData() {
        return activeList;
    }

    @Override
    public String getLastTime() {
        return lastTime;
    }

    /**
     * Nothing is loaded on bind: the view loads when it sees the user logged in.
     */
    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
