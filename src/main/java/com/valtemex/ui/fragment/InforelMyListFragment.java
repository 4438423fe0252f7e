/*
 * Lists the user's items for one state with pull-to-refresh and paging, and handles row actions:
 * opening details, editing, paying and deleting. newInstance stores the state and user id in the
 * arguments, initData reads them and builds a presenter, and requests go through the presenter
 * handed to setPresenter. Refresh resets pageNo to 1 and load-more raises it, and
 * updateInforelMyListView uses pageNo to choose between replacing and appending the presenter's
 * data. Edits are written back to the row saved in onItemEdit when the edit screen returns result
 * code 2. Delete and pay replies arrive through the two update callbacks along with a row
 * position.
 */
package com.valtemex.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.valtemex.R;
import com.valtemex.adapter.InforelMyListAdapter;
import com.valtemex.ui.InforelEditActivity;
import com.valtemex.ui.contract.InforelMyListActivityContract;
import com.valtemex.ui.presenter.InforelMyListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;


public class InforelMyListFragment extends BaseFragment implements InforelMyListAdapter.OnItemActionListener, InforelMyListActivityContract.View {

    private static final String USER_ID_KEY = "KEY_USERID";
    private static final String STATE_KEY = "KEY_STATE";

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    InforelMyListAdapter adapter;
    private InforelMyListActivityContract.Presenter presenter;
    private int pageNo = 1;
    public int userId;
    public int state;
    /**
     * Remembers which row opened the edit screen, so the result handled in onActivityResult is written back to
     * that row.
     */
    int editPosition;
    GetInforelMyListResult editingItem;
    @Override
    public void setPresenter(Object o) {
        attachPresenter((InforelMyListActivityContract.Presenter) o);
    }

    public static InforelMyListFragment newInstance(int state,int userId) {
        Bundle args = new Bundle();
        args.putInt(USER_ID_KEY, userId);
        args.putInt(STATE_KEY, state);
        InforelMyListFragment fragment = new InforelMyListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            userId = bundle.getInt(USER_ID_KEY);
            state= bundle.getInt(STATE_KEY);
            // The last argument is 0 here and in every requestData call below.
            new InforelMyListPresenter(this, getActivity(), userId,state,0);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_fragment_mylist;
    }

    @Override
    public void initView() {
        refreshLayout=(RefreshLayout)rootView.findViewById(R.id.mRefreshLayout);
        recyclerView=(RecyclerView)rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        adapter = new InforelMyListAdapter();
        adapter.setOnItemActionListener (this);//操作监听的
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request, so the reply, read with the new pageNo, is appended
                // instead of replacing the list.
                pageNo++;
                presenter.requestData(pageNo,userId,state,0);
            }
        }, recyclerView);
        refreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to 1 makes updateInforelMyListView replace the list and end the
                // refresh animation.
                pageNo=1;
                presenter.requestData(pageNo, userId,state,0);
            }
            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's id is sent as inforelId to the details route.
                GetInforelMyListResult item=(GetInforelMyListResult) adapter.getItem(position);
                Bundle bundle=new Bundle();
                bundle.putInt("inforelId",Integer.valueOf (item.id));
                UIRouter.getInstance().openUri(activity, "zyrm://inforel/inforeldetails",bundle);
            }
        });
    }

    public void attachPresenter(InforelMyListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateInforelDelDataView(BaseArrayResult result,int position) {
        // The message is always shown, but the row is removed only when result.state is 1.
        ToastUtils.show (result.msg);
        if(result.state==1){
            // Removes the row at the position captured when delete was requested, then
            // notifyDataSetChanged redraws the whole list.
            adapter.getData().remove(position);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void updateInforelPayDataView(int position) {
        // Reads the row from the presenter's list rather than the adapter's, sets release to 3 and
        // redraws.
        List<GetInforelMyListResult> list=presenter.getMyListData();
        GetInforelMyListResult item= list.get(position);
        item.release=3;
        list.set(position,item);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void updateInforelMyListView() {
        // If list is null, length counts as 0, so a later page with no data just ends load-more.
        List<GetInforelMyListResult> list=presenter.getMyListData();
        int length=list!=null?list.size():0;
        // Only page 1 finishes the pull-to-refresh. For example, page 3 returning 15 rows calls
        // loadMoreComplete, while 14 rows calls loadMoreEnd.
        if(pageNo==1){
            adapter.setNewData(list);
            refreshLayout.refreshComplete(true);
        }else {
            if(length>0){
                adapter.addData(list);
            }
            //若获取的数据不够则
            if (length < 15) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public View getStatusLayout(int layoutType) {
        return null;
    }

    @Override
    public void onItemEdit(GetInforelMyListResult item,int position) {//编辑
        editingItem=item;
        // Saved so onActivityResult knows which row to update when the edit screen returns.
        editPosition=position;
        Intent intent=new Intent(getActivity(),InforelEditActivity.class);
        // The edit screen receives the item id as ids and its current serverprice, and is started
        // with request code 2.
        intent.putExtra("ids",Integer.valueOf (item.id));
        intent.putExtra("serverprice",item.serverprice);
        startActivityForResult(intent,2);
    }

    @Override
    public void onItemPay(GetInforelMyListResult item,int position) {//支付
        Bundle bundle=new Bundle();
        // The whole item travels as a JSON string in the bundle under InforelMyListResult.
        bundle.putString("InforelMyListResult",JsonService.Factory.getInstance().create().toJsonString(item));
        UIRouter.getInstance().openUri(getActivity(), "zyrm://inforel/inforelpay", bundle);
    }

    @Override
    public void onItemDel(final GetInforelMyListResult item, final int position) {//删除
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(null);
        builder.setTitle("温馨提示");
        builder.setMessage("是否删除该条信息");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closes the prompt first, then hands the item and its row position to the
                // presenter.
                presenter.delData(item,position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        // Tapping outside does not close the prompt, so the user has to answer it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends on resultCode alone.
        if (resultCode == 2) {//编辑重新发布 回传数据
            List<GetInforelMyListResult> list=adapter.getData();
            ReqInforelEdit reqInforelEdit= (ReqInforelEdit) data.getSerializableExtra("inforelEdit");
            String serverprice=data.getStringExtra("serverprice");
            // Without the inforelEdit extra, the row is left unchanged.
            if(reqInforelEdit!=null){
                // editPosition was saved in onItemEdit, so the list must not have shifted since
                // then.
                GetInforelMyListResult item=list.get(editPosition);
                item.title=reqInforelEdit.title;
                item.imgs=reqInforelEdit.imgs;
                item.address=reqInforelEdit.address;
                item.prices=reqInforelEdit.prices;
                // An isneedpay of 1 sets release to 0, and any other value, such as 0, sets it to
                // 2.
                item.release=reqInforelEdit.isneedpay==1?0:2;
                // serverprice comes from its own extra and is null if that extra is absent.
                item.serverprice=serverprice;
                list.set(editPosition,item);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
