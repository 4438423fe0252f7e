/*
 * Loads an institution's details for the current user and posts a follow request for an
 * institution. bindPresenter sends the detail request. ListCallBack then either replaces
 * activeList and has the view redraw, and the view reads the records back through getListData, or
 * it shows the view's empty state. postOrderData runs on its own, and on success it only has the
 * view refresh its follow state.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.InstitutionDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernOrderIns;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an institution and subscribes the user to it, or ends the subscription.
 */
public class InstitutionDetailsPresenter implements InstitutionDetailsContract.Presenter {
    private InstitutionDetailsContract.View view;
    private final int insId;
    /**
     * Empty until the first answer arrives, so getListData never returns null. Each answer
     * replaces the list rather than adding to it.
     */
    private List<GetGovernInsDetailResult> activeList;
    private ReqGovernOrderIns orderRequest;

    public InstitutionDetailsPresenter(InstitutionDetailsContract.View view, int insId) {
        this.view = view;
        this.insId = insId;
        this.activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqGovernOrderIns request = new ReqGovernOrderIns();
        request.setAgid(insId);
        request.setUserid(BaseApplication.getInstance().getUserId());
        // Passing true treats the detail as a first page, so an empty or refused answer shows the
        // empty state and leaves activeList as it was.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsDetail(request, new SimpleArrayCallBack<>(view, new ListCallBack<GetGovernInsDetailResult>(true) {
            @Override
            void onList(ArrayList<GetGovernInsDetailResult> data) {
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
    public List<GetGovernInsDetailResult> getListData() {
        return activeList;
    }

    @Override
    public void postOrderData(int insId) {
        if (orderRequest == null) {
            orderRequest = new ReqGovernOrderIns();
        }
        orderRequest.setUserid(BaseApplication.getInstance().getUserId());
        // Uses the argument, not the insId field. The reused request has both of its ids rewritten
        // on every call.
        orderRequest.setAgid(insId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).postGovernInsOrder(orderRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
                // The returned list is not read; only a successful answer matters.
                view.updateFollow();
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
