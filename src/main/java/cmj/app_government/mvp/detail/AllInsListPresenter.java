/*
 * Loads the institution list for a category page by page and sends subscribe requests for a single
 * institution. Each reply replaces activeList, which the view reads through getListData after
 * updateListView. A failed first page makes the view show its empty state instead. Both request
 * objects are created once and reused, with their fields overwritten on each call, and onDetach
 * drops the view reference.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.AllInsListConstract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsList;
import cmj.baselibrary.data.request.ReqGovernOrderIns;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class AllInsListPresenter implements AllInsListConstract.Presenter{

    private AllInsListConstract.View view;

    private List<GetGovernInsResult> activeList;
    private ReqGovernInsList request;
    private ReqGovernOrderIns orderRequest;

    public AllInsListPresenter(AllInsListConstract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        activeList= new ArrayList<>();
    }

    @Override
    public void requestData(final int pageIndex,int cid) {
        if(request==null){
            request = new ReqGovernInsList();
        }
        // When no user id is available, "0" is sent in its place.
        request.setUserid(BaseApplication.getInstance().getUserId()!=null?BaseApplication.getInstance().getUserId():"0");
        request.setCid(cid);
        request.setPageindex(pageIndex);
        request.setPagesize(20);
        // The page size is fixed at 20. The callback replaces activeList rather than appending to
        // it, so getListData holds only the page loaded last.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernAllIndList(request,new SimpleArrayCallBack<>(view,new ProcessArrayCallBack<GetGovernInsResult>(){

            @Override
            public void onProcessResult(ArrayList<GetGovernInsResult> data) {
                activeList = data;
                view.updateListView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                super.onProcessResultBean(resultBean);
                // Only a failed first page triggers the empty state. A failed later page leaves
                // the view's list as it was.
                if(pageIndex==1&&!resultBean.isSuccessRequest()){
                    view.getEmptyData();
                }
            }
        }));
    }

    @Override
    public List<GetGovernInsResult> getListData() {
        return activeList;
    }

    @Override
    public void postOrderData(int agId) {
        if(orderRequest==null){
            orderRequest = new ReqGovernOrderIns();
        }
        orderRequest.setUserid(BaseApplication.getInstance().getUserId()!=null?BaseApplication.getInstance().getUserId():"0");
        orderRequest.setAgid(agId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).postGovernInsOrder(orderRequest,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
                // After a subscribe succeeds, refreshRecycler lets the view redraw. The presenter
                // keeps no subscription state of its own.
                view.refreshRecycler();
            }
        }));
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if(view!=null){

            view = null;
        }
    }
}
