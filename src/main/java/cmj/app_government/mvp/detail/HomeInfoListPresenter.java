/*
 * Loads the data behind the government home info screen and hands it to the bound view. The header
 * list of hot agencies and the main info list are fetched separately, and the view is told to
 * redraw after each one. For a logged-in user, the recommended-info response triggers a second
 * request for followed-agency info, which is merged into the same list. Both list getters return
 * that one shared list. Follow requests are sent only when logged in, and success is reported back
 * through the view's refreshRecycler.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.HomeInfoListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsInfoList;
import cmj.baselibrary.data.request.ReqGovernInsList;
import cmj.baselibrary.data.request.ReqGovernOrderIns;
import cmj.baselibrary.data.request.ReqGovernUserOrderInfoList;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class HomeInfoListPresenter implements HomeInfoListContract.Presenter {
    private HomeInfoListContract.View view;
    private ReqGovernInsInfoList infoListRequest;
    /**
     * Shared by the recommended request and the user-order request, so both getListData and
     * getUserOrderListData return this one list.
     */
    private List<GetGovernInsInfoListResult>  activeList;

    private ReqGovernInsList headRequest;
    private List<GetGovernInsResult>  headList;

    private ReqGovernOrderIns orderRequest;
    private ReqGovernUserOrderInfoList userOrderRequest;

    public HomeInfoListPresenter(HomeInfoListContract.View view) {
        this.view = view;
        this.activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }


    @Override
    public void requestData(int pageIndex) {
        // The request object is created once and reused, and every field is set again on each
        // call.
        if (infoListRequest == null)
            infoListRequest = new ReqGovernInsInfoList();
        // Always asks for the first page of three recommended items, whatever pageIndex is;
        // pageIndex only decides whether the first item gets flagged.
        infoListRequest.setIsrecommend(1);
        infoListRequest.setPagesize(3);
        infoListRequest.setPageindex(1);
        // Falls back to the user id "0" when no id is available.
        infoListRequest.setUserid( BaseApplication.getInstance().getUserId()!=null ?  BaseApplication.getInstance().getUserId():"0"  );
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsInfoList(infoListRequest, new SimpleArrayCallBack<GetGovernInsInfoListResult>(view, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsInfoListResult> dataList) {
                if (pageIndex==1&&dataList!=null&&dataList.size()>0){
                    dataList.get(0).setFirstItem(true);
                    dataList.get(0).setRecommendItem(true);
                }
                // Replaces the shared list with this response. A logged-in user then chains the
                // page-1 user-order request, which appends to it, so the view redraws only once
                // per refresh.
                activeList=dataList;
                if (BaseApplication.getInstance().isLoggedIn()){
                    requestUserOrderData(1);
                }else {
                    view.updateListView();
                }

            }

            @Override
            public void onProcessResultBean(BaseArrayResult arrayResult) {
                super.onProcessResultBean(arrayResult);
                // Any unsuccessful response lets the view stop its loading state instead of
                // waiting.
                if (!arrayResult.isSuccessRequest()){
                    view.getEmptyData();
                }
            }
        }));

    }

    @Override
    public List<GetGovernInsInfoListResult> getListData() {
        return activeList;
    }

    @Override
    public void requestHeadData() {
        if (headRequest==null){
            headRequest =new ReqGovernInsList();
        }
        headRequest.setIshot(1);
        headRequest.setUserid( BaseApplication.getInstance().getUserId()!=null ?  BaseApplication.getInstance().getUserId():"0"  );
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernAllIndList(headRequest, new SimpleArrayCallBack<GetGovernInsResult>(view, new ProcessArrayCallBack<GetGovernInsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsResult> dataList) {
                // Kept so the view can pull it back through getHeadListData inside updateHeadList.
                headList = dataList;
                view.updateHeadList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult arrayResult) {
                super.onProcessResultBean(arrayResult);
                if (!arrayResult.isSuccessRequest())
                    view.getHeadEmptyData();
            }
        }));

    }

    @Override
    public List<GetGovernInsResult> getHeadListData() {
        return headList;
    }

    /*
       发送关注请求
    */
    @Override
    public void postOrderData(int agencyid) {
        if (orderRequest==null){
            orderRequest=new ReqGovernOrderIns();
        }
        // A guest sends no request; the view is asked to prompt for login instead.
        if (BaseApplication.getInstance().isLoggedIn()){
            orderRequest.setUserid( BaseApplication.getInstance().getUserId() );
            orderRequest.setAgid(agencyid);
        }else {
            view.gotoLogin();
            return;
        }
        // The success callback carries no data, so the view must remember which agency it asked
        // about and flip its follow state itself.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).postGovernInsOrder(orderRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList dataList) {
                view.refreshRecycler();
            }
        }));

    }

    /*
      获取资讯或关注了的活动
    */
    @Override
    public void requestUserOrderData(int pageIndex) {
        if (userOrderRequest==null)userOrderRequest=new ReqGovernUserOrderInfoList();
        userOrderRequest.setPageindex(pageIndex);
        // A page size of 20 matches the view's test, where fewer than 20 items means the last
        // page.
        userOrderRequest.setPagesize(20);
        userOrderRequest.setUserid( BaseApplication.getInstance().getUserId()!=null ? BaseApplication.getInstance().getUserId():"0"  );
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernUserSubInfoList(userOrderRequest, new SimpleArrayCallBack<GetGovernInsInfoListResult>(view, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsInfoListResult> dataList) {
                // Page 1 keeps the recommended items and appends followed items after them. A
                // later page replaces the list with only that page, so the view can append just
                // the new rows. Example: 3 recommended plus 20 followed gives 23 items on page 1.
                if (pageIndex>1) {
                    activeList.clear();
                }
                if (dataList!=null && dataList.size()>0) {
                    if (pageIndex==1) {
                        dataList.get(0).setFirstItem(true);
                        dataList.get(0).setRecommendItem(false);
                        activeList.addAll(dataList);
                    }else {
                        activeList=dataList;
                    }
                }
                view.updateUserOrderList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult arrayResult) {
                super.onProcessResultBean(arrayResult);
                if (!arrayResult.isSuccessRequest()){
                    // When page 1 of followed items fails with state 0 but recommended items are
                    // already held, those are still shown; every other failure is treated as
                    // empty.
                    if (arrayResult.state==0&&pageIndex==1&&activeList.size()>0)
                        view.updateUserOrderList();
                    else view.getEmptyData();
                }
            }
        }));

    }

    @Override
    public List<GetGovernInsInfoListResult> getUserOrderListData() {
        return activeList;
    }

    @Override
    public void bindPresenter() {
        // The header and the first page are requested together as soon as the view binds.
        requestHeadData();
        requestData(1);
    }

    @Override
    public void onDetach() {
        // Drops the view reference so the presenter no longer holds the fragment.
        if (view!=null)view=null;
    }
}
