/*
 * Shows a list of agencies for one category and lets the user open an agency or follow it.
 * Arguments set by newInstance choose the category and the click mode. The presenter loads the
 * data and calls back into updateListView, and a follow request comes back through
 * refreshRecycler, which flips the row recorded in pendingPosition. In selection mode, tapping a
 * row posts the chosen agency on the bus and closes the activity.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.InsListAdapter;
import cmj.app_government.bus.BusData;
import cmj.app_government.bus.RxBus;
import cmj.app_government.decoration.DividerItemDecoration;
import cmj.app_government.mvp.contract.AllInsListConstract;
import cmj.app_government.mvp.detail.AllInsListPresenter;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.weight.FollowHelper;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllInsListFragment extends BaseFragment implements AllInsListConstract.View {
    private InsListAdapter adapter;
    private RecyclerView recyclerView;
    private List<GetGovernInsResult> dataList;
    private AllInsListConstract.Presenter presenter;
    private int pageIndex=1;
    /**
     * classType 0 opens agency details on tap; any other value returns the tapped item through the
     * bus.
     */
    private int classId, classType; //CLASS_CID_DATA 类别ID ,CLASS_CID_TYPE 跳转类型放回数据类型
    private int pendingPosition; //准备操作的位置,因为是网络请求，所以要局部刷新recyclerView

    @Override
    public void initView() {

    }

    @Override
    public void setPresenter(AllInsListConstract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public View getStatusLayout(int statueType) {
        return null;
    }

    public static AllInsListFragment newInstance(int classId, int classType) {
        AllInsListFragment fragment=new AllInsListFragment();
        Bundle args=new Bundle();
        args.putInt("CLASS_CID_DATA",classId);
        args.putInt("CLASS_CID_TYPE",classType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter field is assigned only through setPresenter and attachPresenter, so this
        // construction must reach setPresenter before the request below uses it.
        new AllInsListPresenter(this);
        Bundle bundle=getArguments();
        // Missing arguments default to category -1 and mode 0.
        classId=bundle.getInt("CLASS_CID_DATA",-1);
        classType=bundle.getInt("CLASS_CID_TYPE",0);
        presenter.requestData(pageIndex,classId);
        dataList=new ArrayList<>();
        adapter=new InsListAdapter(dataList,classType);
        recyclerView=rootView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DensityUtil.dp2px(getContext(),1 )));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter,view,position)->onItemClick(adapter,view,position));
        adapter.setOnItemChildClickListener((adapter,view,position)->onFollowClick(adapter,view,position));
    }
    //点击列表item事件
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (classType==0) {
            Bundle bundle = new Bundle();
            bundle.putInt(InstitutionDetailsActivity.INS_DETAIL_ID_KEY, dataList.get(position).getAyid());
            Intent intent = new Intent(getContext(), InstitutionDetailsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            // Posts the tapped agency with code 1001 so a subscriber can take it as the selection,
            // then finishes the host activity if one is still attached.
            RxBus.getInstance().post(new BusData(1001,0, dataList.get(position)));
            if(getActivity() != null) {
                getActivity().finish();
            }
        }
    }
    //点击关注按钮处理事件
    private void onFollowClick(BaseQuickAdapter adapter, View view, int position) {

        // Only logged-in users send a follow request; the tapped position is saved because the
        // response carries no item.
        if (BaseApplication.getInstance().isLoggedIn()){
            pendingPosition=position;
            presenter.postOrderData(dataList.get(position).getAyid());
        }
        else {
            ToastUtils.show("您还没有登录，登录后才能关注哦！");
        }

    }

    public void attachPresenter(AllInsListConstract.Presenter presenter) {
        this.presenter=presenter;
        // Binding lets the presenter start its own initial work right away.
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void updateListView() {
        // Page 1 clears rows from any earlier load before the new data is appended.
        if (pageIndex==1)dataList.clear();
        dataList.addAll(presenter.getListData());
        int dataListSize=dataList!=null?dataList.size():0;
        adapter.loadMoreComplete();
        // A response of fewer than 20 items is treated as the last page and stops load-more.
        if (dataListSize<20)adapter.loadMoreEnd(false);
        if (pageIndex==1){
            adapter.setNewData(dataList);
            adapter.disableLoadMoreIfNotFullPage();
        }else if(dataListSize>1){
            adapter.addData(presenter.getListData());
        }

    }

    @Override
    public void getEmptyData() {

    }

    @Override
    public void refreshRecycler() {
        // Toggles the follow flag between 1 and 0 on the saved row, shows the matching notice,
        // redraws only that row, and then clears the saved position to -1.
        if (dataList.get(pendingPosition).getIsorder()==1){
            dataList.get(pendingPosition).setIsorder(0);
            FollowHelper.showUnfollowed(getContext(),"");
        }else {
            dataList.get(pendingPosition).setIsorder(1);
            FollowHelper.showFollowed(getContext(),"");
        }
        adapter.setData(pendingPosition, dataList.get(pendingPosition));
        pendingPosition=-1;
    }
}
