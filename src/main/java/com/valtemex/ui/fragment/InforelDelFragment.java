/*
 * Displays a paged list of the user's items through MyStaticAdapter, sending the fixed filter
 * values state -1 and type 1 with every request. initData reads the user id from the arguments and
 * builds a presenter, but the presenter field is assigned only through setPresenter. Load-more
 * raises pageNo and asks the presenter for that page. updateInforelMyListView then replaces or
 * appends the presenter's current data. The delete and pay callbacks do nothing here.
 */
package com.valtemex.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;

import com.valtemex.R;
import com.valtemex.adapter.MyStaticAdapter;
import com.valtemex.ui.contract.InforelMyListActivityContract;
import com.valtemex.ui.presenter.InforelMyListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class InforelDelFragment extends BaseFragment implements InforelMyListActivityContract.View {

    private static final String USER_ID_KEY = "KEY_USERID";
    private RecyclerView recyclerView;
    MyStaticAdapter adapter;
    private InforelMyListActivityContract.Presenter presenter;
    private int pageNo = 1;
    int userId;
    int state =-1;
    int type=1;

    @Override
    public void setPresenter(Object o) {
        attachPresenter((InforelMyListActivityContract.Presenter) o);
    }

    /**
     * Puts the user id into the arguments under USER_ID_KEY, and initData reads it back from the
     * same key.
     */
    public static InforelDelFragment newInstance(int userId) {
        Bundle args = new Bundle();
        args.putInt(USER_ID_KEY, userId);
        InforelDelFragment fragment = new InforelDelFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            userId = bundle.getInt(USER_ID_KEY);
            // The presenter created here is not kept in a field; requests go through the one
            // handed to setPresenter.
            new InforelMyListPresenter(this, getActivity(), bundle.getInt(USER_ID_KEY),state,type);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_fragment_del;
    }

    @Override
    public void initView() {
        recyclerView=(RecyclerView)rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        adapter = new MyStaticAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is raised before the request, so updateInforelMyListView, which reads
                // pageNo, treats the reply as an appended page.
                pageNo++;
                presenter.requestData(pageNo,userId,state,type);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    public void attachPresenter(InforelMyListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateInforelDelDataView(BaseArrayResult result,int position) {

    }

    @Override
    public void updateInforelPayDataView(int position) {

    }


    @Override
    public void updateInforelMyListView() {
        List<GetInforelMyListResult> list=presenter.getMyListData();
        int length=list!=null?list.size():0;
        // Page 1 replaces the list. Later pages append, and a page with fewer than 15 items, for
        // example 9, ends load-more, while 15 or more keeps it open for the next page.
        if(pageNo==1){
            adapter.setNewData(presenter.getMyListData());
        }else {
            if(length>0){
                adapter.addData(presenter.getMyListData());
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

}
