/*
 * Shows a paged person list with pull-to-refresh and scroll-to-load, and opens a detail screen
 * carrying the tapped row. initData creates the presenter, and initView wires refresh, adapter,
 * load-more and the status layout, then shows loading. A pull sets pageIndex to 1 and load-more
 * raises it. updateListView reads pageIndex to replace or append, and also to decide whether to
 * end the pull indicator. getEmptyData ends and disables refresh and shows the empty state through
 * the handler.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.PersonListAdapter;
import cmj.app_government.decoration.DividerItemDecoration;
import cmj.app_government.mvp.contract.PersonListContract;
import cmj.app_government.mvp.detail.PersonListPresenter;
import cmj.app_government.ui.person.PersonDetailActivity;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class PersonListFragment extends BaseFragment implements PersonListContract.View {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PersonListAdapter adapter;
    private PersonListContract.Presenter presenter;
    /**
     * Holds every loaded page in adapter order; onItemClick reads rows from it.
     */
    private List<GovernPersonListResult> data;

    /**
     * Set to 1 by a pull and raised by loadNextPage; 1 means replace and any other value means
     * append.
     */
    private int pageIndex = 1;

    public PersonListFragment() {

    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((PersonListContract.Presenter) presenter);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not kept here; setPresenter fills the field.
        new PersonListPresenter(this);
        data = new ArrayList<>();
    }


    @Override
    public int getLayoutId() {
        return R.layout.govern_base_refresh_view;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.govern_base_refresh);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Going back to page one makes updateListView clear data instead of appending to
                // it.
                pageIndex = 1;
                presenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        recyclerView = rootView.findViewById(R.id.govern_base_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Same divider drawable as the institution list, but with a 7.5dp gap.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                ContextCompat.getDrawable(getContext(), R.drawable.line_divider), DensityUtil.dp2px(getContext(), 7.5f)));

        // Starts empty; rows arrive through updateListView.
        adapter = new PersonListAdapter(null);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        //添加自动加载更多
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);

        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));

        //默认显示加载
        initStatusLayout(recyclerView, R.drawable.wu_jigou, "暂时没有内容哦", new OnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                // Both the empty and the error retry call bindPresenter again.
                presenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View view) {
                presenter.bindPresenter();
            }

            @Override
            public void onCustomerChildClick(View view) {
            }
        });
        // Loading stays until updateListView shows success or the handler shows the empty state.
        showLoadingState();
    }

    private void loadNextPage() {
        // pageIndex is advanced before the request, because updateListView checks it to choose
        // between replacing and appending.
        pageIndex += 1;
        presenter.requestData(pageIndex);
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Passes the whole row object as a Serializable extra instead of an id.
        bundle.putSerializable(PersonDetailActivity.EXTRA_PERSON_DATA, data.get(position));
        Intent intent = new Intent(getContext(), PersonDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void updateListView() {
        // Switches from the loading or empty state before the rows change.
        showSuccessLayout();
        if (pageIndex == 1) {
            //加载第一页的时候清空之前的数据
            data.clear();
        }
        // getListData holds only the latest page, while data accumulates every page.
        // Example: after page 2 with 20 rows each, data holds 40 and only the 20 new rows go to
        // the adapter.
        data.addAll(presenter.getListData());
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        adapter.loadMoreComplete();
        //少于一页则禁用自动加载更多
        if (presenter.getListData().size() < 20) {
            // Judged on the latest page only. Example: a page of 7 rows ends load-more, while a
            // page of 20 keeps it on.
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            // Only page one ends the pull indicator, since a pull always sets pageIndex back to 1.
            refreshLayout.refreshComplete(true);
            // A copy is handed over, so later changes to data leave the adapter's list unchanged.
            adapter.setNewData(new ArrayList<>(data));
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (size > 0) {
                adapter.addData(presenter.getListData());
            }
        }
    }

    @Override
    public void getEmptyData() {
        // Ends the indicator, then disables pull-to-refresh while the empty state is shown.
        refreshLayout.refreshComplete(true);
        refreshLayout.setDisableRefresh(true);
        // Shows the empty state through the handler, on the looper that was current when the
        // fragment was built.
        handler.sendEmptyMessage(1);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showEmptyState();
            }
        }
    };

    /**
     * Calls bindPresenter right after storing the presenter, which starts the first load.
     */
    public void attachPresenter(PersonListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int type) {
        return null;
    }

}
