/*
 * Shows a paged list of items for one id taken from the fragment arguments, loading more pages on
 * scroll and opening a detail screen on tap. initData reads the id, creates the presenter without
 * keeping it, builds the recycler and adapter, sets up the status layout and subscribes to the
 * RxBus. The presenter field is filled only through setPresenter or attachPresenter, and attaching
 * calls bindPresenter at once. Results come back through updateListView, where pageIndex decides
 * between replacing and appending, or through getEmptyData, which shows the empty state by way of
 * the handler.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.InsInfoListAdapter;
import cmj.app_government.bus.BusData;
import cmj.app_government.bus.RxBus;
import cmj.app_government.decoration.DividerItemDecoration;
import cmj.app_government.mvp.contract.InsInfoListContract;
import cmj.app_government.mvp.detail.InsInfoListPresenter;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class InsInfoListFragment extends BaseFragment implements InsInfoListContract.View {
    private RecyclerView recyclerView;
    private InsInfoListAdapter adapter;
    /**
     * Holds every loaded page in adapter order, and onItemClick indexes into it.
     */
    private List<GetGovernInsInfoListResult> data;
    private InsInfoListContract.Presenter presenter;

    /**
     * Read from the CLASS_AGID_DATA argument, passed to the presenter and compared with each bus
     * event's code.
     */
    private int insId;

    /**
     * Starts at 1. loadNextPage raises it and onBusEvent sets it back to 1, and updateListView
     * treats 1 as replace and any other value as append.
     */
    private int pageIndex = 1;
    /**
     * Set in subscribeBus and disposed in onDestroyView.
     */
    private Disposable busSubscription;

    public InsInfoListFragment() {

    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((InsInfoListContract.Presenter) presenter);
    }

    /**
     * Calls bindPresenter right after storing the presenter; the empty and error click handlers
     * call it again to retry.
     */
    public void attachPresenter(InsInfoListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * initData reads the id back under the same key, so a fragment made with the bare constructor
     * has no arguments to read.
     */
    public static InsInfoListFragment newInstance(int id) {
        InsInfoListFragment fragment = new InsInfoListFragment();
        Bundle arg = new Bundle();
        arg.putInt("CLASS_AGID_DATA", id);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        insId = getArguments().getInt("CLASS_AGID_DATA");
        //创建Presenter
        new InsInfoListPresenter(this, insId);

        data = new ArrayList<>();
        adapter = new InsInfoListAdapter(data);
        recyclerView = rootView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //recycler添加item间距样式
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DensityUtil.dp2px(getContext(), 1.0f)));
        adapter.bindToRecyclerView(recyclerView);
        //添加自动加载更多
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);

        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));

        //添加错误点击事件
        initStatusLayout(recyclerView, R.drawable.wu_dongtai, "暂时没有资讯哦", new OnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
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
        // The loading state stays until updateListView shows the success layout or the handler
        // shows the empty state.
        showLoadingState();

        subscribeBus();
    }

    /**
     * Raises pageIndex before the request so the resulting updateListView appends. Example: after
     * page 1, the next scroll requests page 2.
     */
    private void loadNextPage() {
        pageIndex += 1;
        presenter.requestData(pageIndex);
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The info id comes from the tapped row of data, which matches the adapter rows because
        // both grow with the same pages.
        bundle.putInt(GovernInfoDetailActivity.EXTRA_GOVERN_INFO_ID, data.get(position).getInfoid());
        Intent intent = new Intent(getContext(), GovernInfoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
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
        // Leaves the loading or empty state before any rows change.
        showSuccessLayout();
        if (pageIndex == 1) {
            //加载第一页的时候清空之前的数据
            data.clear();
        }
        // data accumulates pages. getListData is the latest page only, and that page is what
        // gets appended below on later pages.
        data.addAll(presenter.getListData());
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        adapter.loadMoreComplete();
        //少于一页则禁用自动加载更多
        if (presenter.getListData().size() < 20) {
            // Example: a last page of 7 rows ends load-more, while a page of exactly 20 keeps it
            // on.
            adapter.loadMoreEnd(false);
        }

        if (pageIndex == 1) {
            // Hands the adapter a new copy, so later changes to data leave that list unchanged.
            // Later pages add only the newest page to the adapter.
            adapter.setNewData(new ArrayList<>(data));
            adapter.disableLoadMoreIfNotFullPage();
            // Posts type 1004 with code 0 after each first page, once the adapter holds the new
            // rows.
            RxBus.getInstance().post(new BusData(1004, 0, ""));
        } else {
            if (size > 1) {
                adapter.addData(presenter.getListData());
            }
        }
    }

    @Override
    public void getEmptyData() {
        // Goes through the handler instead of calling showEmptyState directly. The Handler was
        // built without a Looper, so it runs on the looper that was current when the fragment was
        // constructed.
        handler.sendEmptyMessage(1);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only one it acts on.
            if (msg.what == 1) {
                showEmptyState();
            }
        }
    };

    private void subscribeBus() {
        busSubscription = RxBus.getInstance().toObservable(BusData.class)
                .subscribe(busData -> {
                    onBusEvent(busData);
                });
    }

    private void onBusEvent(BusData busData) throws Exception {
        // Reloads from page one only for type 1003 aimed at this insId (code) with data 0.
        // InsQuestionListFragment reacts to data 1 for the same code, so one event refreshes only
        // one of the two lists.
        if (busData.getType() == 1003 && busData.getCode() == insId) {
            // The type and code are checked before this cast, and the cast needs getData to hold
            // an Integer.
            if ((int) busData.getData() == 0) {
                // Reset before bindPresenter, so the reload replaces the list instead of appending
                // to it.
                pageIndex = 1;
                presenter.bindPresenter();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops bus events from reaching this fragment after its view is gone.
        busSubscription.dispose();
        super.onDestroyView();
    }

    @Override
    public View getStatusLayout(int type) {
        return null;
    }

}
