/*
 * Shows a paged news list for one person id, loading more on scroll and opening a tapped item
 * through ChoiceSkip. initData reads the id and creates the presenter, and initView builds the
 * adapter and its load-more listener. updateListView replaces the rows on page one and appends
 * later pages. An empty result only ends load-more.
 */
package cmj.app_government.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.PersonNewsListAdapter;
import cmj.app_government.decoration.DividerItemDecoration;
import cmj.app_government.mvp.contract.PersonNewsListContract;
import cmj.app_government.mvp.detail.PersonNewsListPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonNewsListFragment extends BaseFragment implements PersonNewsListContract.View {
    private RecyclerView recyclerView;
    private PersonNewsListAdapter adapter;
    private List<GetNewsListResult> data;
    private PersonNewsListContract.Presenter presenter;

    /**
     * Read from the CLASS_PERSON_ID_DATA argument and passed to the presenter.
     */
    private int personId;

    private int pageIndex = 1;

    public PersonNewsListFragment() {

    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((PersonNewsListContract.Presenter) presenter);
    }

    public void attachPresenter(PersonNewsListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * initData reads the id back under the same key.
     */
    public static PersonNewsListFragment newInstance(int id) {
        PersonNewsListFragment fragment = new PersonNewsListFragment();
        Bundle arg = new Bundle();
        arg.putInt("CLASS_PERSON_ID_DATA", id);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        personId = getArguments().getInt("CLASS_PERSON_ID_DATA");
        //创建Presenter
        new PersonNewsListPresenter(this, personId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initView() {
        // data is also the list the adapter is constructed with.
        data = new ArrayList<>();
        adapter = new PersonNewsListAdapter(data);
        recyclerView = rootView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //recycler添加item间距样式
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DensityUtil.dp2px(getContext(), 1.0f)));
        adapter.bindToRecyclerView(recyclerView);
        //添加自动加载更多
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);

        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
    }

    private void loadNextPage() {
        // pageIndex is advanced before the request, so updateListView appends instead of
        // clearing.
        pageIndex += 1;
        presenter.requestData(pageIndex);
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // The row comes from the adapter, not from data, so it matches the item shown at that
        // position.
        GetNewsListResult info = (GetNewsListResult) baseAdapter.getItem(position);
        ChoiceSkip.openNewsItem(activity, info);
    }

    @Override
    public void updateListView() {
        if (pageIndex == 1) {
            //加载第一页的时候清空之前的数据
            data.clear();
        }
        // data accumulates pages, while getListData holds only the latest one.
        data.addAll(presenter.getListData());
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        adapter.loadMoreComplete();
        //少于一页则禁用自动加载更多
        if (presenter.getListData().size() < 20) {
            adapter.loadMoreEnd(false);
        }

        if (pageIndex == 1) {
            // A copy is handed over, so later changes to data leave the adapter's list unchanged.
            adapter.setNewData(new ArrayList<>(data));
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (size > 1) {
                adapter.addData(presenter.getListData());
            }
        }
    }

    @Override
    public void getEmptyData() {
        // Rows already shown stay, and no empty state is shown.
        adapter.loadMoreEnd(false);
    }

    @Override
    public View getStatusLayout(int type) {
        return null;
    }

}
