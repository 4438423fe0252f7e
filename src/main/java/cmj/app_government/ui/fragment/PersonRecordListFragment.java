/*
 * Shows the record list for one person id in a plain recycler, with no load-more listener and no
 * click handling. initData reads the id, creates the presenter and builds the adapter around data,
 * while initView does nothing. updateListView clears data and adds the presenter's rows, and
 * getEmptyData ends load-more.
 */
package cmj.app_government.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.PersonRecordListAdapter;
import cmj.app_government.mvp.contract.PersonRecordListContract;
import cmj.app_government.mvp.detail.PersonRecordListPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;

import java.util.ArrayList;
import java.util.List;

public class PersonRecordListFragment extends BaseFragment implements PersonRecordListContract.View {
    private RecyclerView recyclerView;
    private PersonRecordListAdapter adapter;
    private List<GetGovernPersonRecordResult> data;
    private PersonRecordListContract.Presenter presenter;

    /**
     * Read from the CLASS_PERSON_RE_ID_DATA argument and passed to the presenter.
     */
    private int personId;

    /**
     * No code here changes it, so updateListView always takes the page-one branch.
     */
    private int pageIndex = 1;

    public PersonRecordListFragment() {

    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((PersonRecordListContract.Presenter) presenter);
    }

    public void attachPresenter(PersonRecordListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * initData reads the id back under the same key.
     */
    public static PersonRecordListFragment newInstance(int id) {
        PersonRecordListFragment fragment = new PersonRecordListFragment();
        Bundle arg = new Bundle();
        arg.putInt("CLASS_PERSON_RE_ID_DATA", id);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        personId = getArguments().getInt("CLASS_PERSON_RE_ID_DATA");
        //创建Presenter
        new PersonRecordListPresenter(this, personId);

        data = new ArrayList<>();
        adapter = new PersonRecordListAdapter(data);
        // rootView is read here in initData, so the layout must be inflated before this runs.
        recyclerView = rootView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initView() {

    }

    @Override
    public void updateListView() {
        if (pageIndex == 1) {
            //加载第一页的时候清空之前的数据
            data.clear();
        }
        data.addAll(presenter.getListData());
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        adapter.loadMoreComplete();
        //少于一页则禁用自动加载更多
        if (size < 20) {
            adapter.loadMoreEnd(false);
        }

        if (pageIndex == 1) {
            // Page one hands data itself to the adapter, not a copy.
            adapter.setNewData(data);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (size > 1) {
                adapter.addData(presenter.getListData());
            }
        }
    }

    @Override
    public void getEmptyData() {
        // Leaves the current rows in place and shows no empty state.
        adapter.loadMoreEnd(false);
    }

    @Override
    public View getStatusLayout(int type) {
        return null;
    }

}
