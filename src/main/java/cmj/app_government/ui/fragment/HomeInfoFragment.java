/*
 * Shows the government info tab: a horizontal header of hot agencies above a vertical,
 * pull-to-refresh list of info items. The presenter fills both lists, and each update arrives
 * through the view callbacks: updateHeadList, updateListView and updateUserOrderList.
 * Pull-to-refresh and login changes reload page 1, while load-more pages through followed-agency
 * info for logged-in users only. A follow click in either list stores the agency id, and
 * refreshRecycler flips every matching row, reloads the header and posts a bus event.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.HeadInfoAdapter;
import cmj.app_government.adapter.InfoListAdapter;
import cmj.app_government.bus.BusData;
import cmj.app_government.bus.RxBus;
import cmj.app_government.decoration.DividerItemDecoration;
import cmj.app_government.decoration.SpaceItemDecoration;
import cmj.app_government.mvp.contract.HomeInfoListContract;
import cmj.app_government.mvp.detail.HomeInfoListPresenter;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.weight.FollowHelper;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class HomeInfoFragment extends BaseFragment implements HomeInfoListContract.View {
    private HomeInfoListContract.Presenter presenter;
    private InfoListAdapter adapter;
    private RefreshLayout refreshLayout;
    private int pageIndex=1;
    private List<GetGovernInsInfoListResult> infoList;
    private RecyclerView recyclerView,headRecyclerView;
    private List<GetGovernInsResult> headList;
    private HeadInfoAdapter headAdapter;
    private View headView;
    private boolean headAdded;
    /**
     * Agency id of the follow request in flight; it is reset to -1 once the response is applied.
     */
    private int pendingAgencyId;
    /**
     * Lets the first login-state callback pass without a reload, because binding the presenter
     * already requested page 1.
     */
    private boolean firstLoad;

    @Override
    public void initData(Bundle savedInstanceState) {
        firstLoad=true;
        // The presenter's constructor calls setPresenter, which binds it and starts the header and
        // page-1 requests.
        new HomeInfoListPresenter(this);
        this.infoList=new ArrayList<>();
        this.headList=new ArrayList<>();

    }

    @Override
    protected void onLoginStateChanged(boolean isLoggedIn) {
        if (!firstLoad)
        {
            pageIndex=1;
            presenter.requestData(pageIndex);
        }
        firstLoad=false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_refresh_view;
    }

    @Override
    public void initView() {
        refreshLayout=rootView.findViewById(R.id.govern_base_refresh);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener(){

            // A refresh reloads the header and resets paging, so the next list callback replaces
            // the rows rather than appending to them.
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                presenter.requestHeadData();
                pageIndex=1;
                presenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {

            }
        });


        recyclerView=rootView.findViewById(R.id.govern_base_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),  LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),android.support.v4.content.ContextCompat.getDrawable(getContext(),R.drawable.line_divider) , DensityUtil.dp2px(getContext(), 7.5f)));
        // The adapter starts with no data; rows arrive through setNewData in the update callbacks.
        adapter=new InfoListAdapter(null);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(()->loadMore(), recyclerView);
        adapter.setOnItemChildClickListener((adapter,view,position)->onFollowClick(adapter,view,position));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt(GovernInfoDetailActivity.EXTRA_GOVERN_INFO_ID, infoList.get(position).getInfoid());
                Intent intent = new Intent(getContext(), GovernInfoDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        initHeadView();
    }

    private void loadMore() {
        // Only followed-agency info can be paged. A guest gets load-more ended at once, because
        // recommended info is a single fixed page.
        if ( BaseApplication.getInstance().isLoggedIn()){
            pageIndex++;
            presenter.requestUserOrderData(pageIndex);
        }else {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd(false);
        }
    }
    //关注按钮点击事件
    private void onFollowClick(BaseQuickAdapter adapter, View view, int position) {
        // Stores the row's agency id rather than its position, because the same agency can appear
        // in several rows.
        pendingAgencyId=infoList.get(position).getAgencyid();
        presenter.postOrderData(pendingAgencyId);
    }

    @Override
    public void updateListView() {
        if (pageIndex==1)infoList.clear();
        List<GetGovernInsInfoListResult> dataList=presenter.getListData();
        infoList.addAll(dataList);
        int dataListSize=dataList!=null?dataList.size():0;
        adapter.loadMoreComplete();
        // A response of fewer than 20 items ends load-more. A guest's three recommended items
        // therefore always end paging.
        if (dataListSize<20){
            adapter.loadMoreEnd(false);
        }
        if (pageIndex==1){
            refreshLayout.refreshComplete(true);
            // Page 1 hands the presenter's list straight to the adapter, while infoList keeps its
            // own copy for the click handlers.
            adapter.setNewData(dataList);
            adapter.disableLoadMoreIfNotFullPage();
        }else if(dataListSize>0){
            adapter.addData(dataList);
        }

    }

    @Override
    public void getEmptyData() {
        refreshLayout.refreshComplete(true);
        adapter.loadMoreComplete();
        // Paging is ended only when fewer than 20 rows are held, so an error on a later page keeps
        // load-more open.
        int dataListSize=infoList!=null? infoList.size():0;
        if (dataListSize<20){
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void updateHeadList() {
        if (headList.size()>0){
            headList.clear();
        }
        // Adds the header back if getHeadEmptyData removed it earlier, and only once while it is
        // shown.
        if (!headAdded){
            headAdded=true;
            adapter.addHeaderView(headView);
        }
        headList.addAll(presenter.getHeadListData());
        headAdapter.setNewData(headList);
    }

    @Override
    public void getHeadEmptyData() {
        // A failed header request removes the header, and the flag lets the next success add it
        // again.
        headAdded =false;
        adapter.removeHeaderView(headView);
    }

    @Override
    public void refreshRecycler() {
        // Reloads the header so its follow buttons reflect the change, because a header follow is
        // matched against list rows by the same agency id.
        presenter.requestHeadData();
        boolean isFound=false;
        // Every row of the pending agency is flipped, but the notice is shown only once. Example:
        // agency 7 in three rows leads to three row redraws and one notice.
        for (int i=0;i<infoList.size();i++){
            if (infoList.get(i).getAgencyid()==pendingAgencyId){
                if (infoList.get(i).getIsorder()==1){
                    infoList.get(i).setIsorder(0);
                    if (!isFound){
                        isFound=true;
                        FollowHelper.showUnfollowed(getContext(),"");
                    }
                }else {
                    infoList.get(i).setIsorder(1);
                    if (!isFound){
                        isFound=true;
                        FollowHelper.showFollowed(getContext(),"");
                    }
                }
                adapter.setData(i, infoList.get(i));
            }
        }
        pendingAgencyId=-1;
        // Posts code 1002 on the shared bus after a follow change is applied.
        RxBus.getInstance().post(new BusData(1002,0,""));
    }

    @Override
    public void updateUserOrderList() {
        if (pageIndex==1)infoList.clear();
        List<GetGovernInsInfoListResult> dataList=presenter.getUserOrderListData();
        // On page 1 the presenter list already holds the recommended items followed by the first
        // followed page; on later pages it holds only the new page.
        infoList.addAll(dataList);
        int dataListSize=dataList!=null?dataList.size():0;
        adapter.loadMoreComplete();
        if (dataListSize<20){
            adapter.loadMoreEnd(false);
        }
        if (pageIndex==1){
            refreshLayout.refreshComplete(true);
            // Gives the adapter a copy, so clearing infoList on the next page-1 load does not
            // empty the adapter's rows.
            adapter.setNewData(new ArrayList<>(infoList));
            adapter.disableLoadMoreIfNotFullPage();
        }else if(dataListSize>0){
            adapter.addData(dataList);
        }
    }

    @Override
    public void gotoLogin() {
        // Shows the login notice only if the user is still logged out when the presenter asks.
        if (!BaseApplication.getInstance().isLoggedIn())
            ToastUtils.show("您还没有登录，登录后才能关注哦！");
    }

    public void attachPresenter(HomeInfoListContract.Presenter presenter) {
        this.presenter=presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void setPresenter(HomeInfoListContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public View getStatusLayout(int statueType) {
        return null;
    }

    private void initHeadView() {
        // Inflated without a parent because the adapter attaches it as a header view.
        headView= LayoutInflater.from(getContext()).inflate(R.layout.govern_head_info_view,null);
        headRecyclerView=headView.findViewById(R.id.g_i_info_head_recycler);
        headRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        headRecyclerView.addItemDecoration(new SpaceItemDecoration( DensityUtil.dp2px(getContext(), 7.5f)    ));
        headAdapter=new HeadInfoAdapter(headList);
        headAdapter.openLoadAnimation(2);
        headAdapter.bindToRecyclerView(headRecyclerView);

        headAdapter.setOnItemClickListener((adapter,view,position)->onHeadItemClick(adapter,view,position));
        headAdapter.setOnItemChildClickListener((adapter,view,position)->onHeadFollowClick(adapter,view,position));
        // The header is shown before any data arrives, so updateHeadList must not add it a second
        // time.
        headAdded=true;
        adapter.addHeaderView(headView);

    }
    //头部item点击事件
    private void onHeadItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(InstitutionDetailsActivity.INS_DETAIL_ID_KEY, headList.get(position).getAyid());
        Intent intent = new Intent(getContext(), InstitutionDetailsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    //头部项目关注按钮点击事件 ,点击之后更新头部和列表数据
    private void onHeadFollowClick(BaseQuickAdapter adapter, View view, int position) {
        // A header item's ayid serves as the agency id, so refreshRecycler can match it against
        // agencyid in the list rows.
        pendingAgencyId=headList.get(position).getAyid();
        presenter.postOrderData(pendingAgencyId);
    }
}
