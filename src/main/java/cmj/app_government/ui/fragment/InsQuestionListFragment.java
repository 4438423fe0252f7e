/*
 * Shows a list of question items for one id and opens a tapped item through a UIRouter route.
 * initData reads the id and creates the presenter, and initView builds the adapter around data and
 * subscribes to the bus. updateListView clears and refills data from the presenter's latest rows.
 * A bus event of type 1003 for this id with data 1 reloads the list. Both a loaded first page and
 * an empty result post a type 1004 event.
 */
package cmj.app_government.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.InsQuestionListAdapter;
import cmj.app_government.bus.BusData;
import cmj.app_government.bus.RxBus;
import cmj.app_government.decoration.DividerItemDecoration;
import cmj.app_government.mvp.contract.InsQuestionListContract;
import cmj.app_government.mvp.detail.InsQuestionListPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.util.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class InsQuestionListFragment extends BaseFragment implements InsQuestionListContract.View {
    private RecyclerView recyclerView;
    private InsQuestionListAdapter adapter;
    private List<GetGovernInsQuestionResult> data;
    private InsQuestionListContract.Presenter presenter;

    /**
     * Read from the CLASS_Q_AGID_DATA argument, passed to the presenter and matched against the
     * bus event code.
     */
    private int agid;

    /**
     * Only onBusEvent writes this field, and it sets it to 1, so updateListView always takes the
     * page-one branch.
     */
    private int pageIndex = 1;
    private Disposable busSubscription;

    public InsQuestionListFragment() {

    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((InsQuestionListContract.Presenter) presenter);
    }

    /**
     * Calls bindPresenter as soon as the presenter is stored.
     */
    public void attachPresenter(InsQuestionListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    public static InsQuestionListFragment newInstance(int agid) {
        InsQuestionListFragment fragment = new InsQuestionListFragment();
        Bundle arg = new Bundle();
        arg.putInt("CLASS_Q_AGID_DATA", agid);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Only reads the id and creates the presenter here; the list is built in initView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        agid = getArguments().getInt("CLASS_Q_AGID_DATA");
        //创建Presenter
        new InsQuestionListPresenter(this, agid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initView() {
        // data is also the list the adapter is constructed with.
        data = new ArrayList<>();
        adapter = new InsQuestionListAdapter(data);
        recyclerView = rootView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //recycler添加item间距样式
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DensityUtil.dp2px(getContext(), 1.0f)));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));

        // Paired with dispose in onDestroyView.
        subscribeBus();
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // The row's qid is appended as the pid query value, so position must index the same rows
        // the adapter shows.
        UIRouter.getInstance().openUri(getContext(), "zyrm://government/govern_question_detial?pid=" + data.get(position).getQid(), null);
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
            adapter.setNewData(data);
            adapter.disableLoadMoreIfNotFullPage();
            // Posts the same type 1004 event that getEmptyData posts.
            RxBus.getInstance().post(new BusData(1004, 0, ""));
        } else {
            if (size > 1) {
                adapter.addData(presenter.getListData());
            }
        }
    }

    @Override
    public void getEmptyData() {
        // Posts the type 1004 event but shows no empty state itself.
        RxBus.getInstance().post(new BusData(1004, 0, ""));
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                showEmptyState();
            }
        }
    };

    /**
     * Android passes true when the fragment becomes hidden, so this branch runs when it is shown
     * again. It rebuilds the status layout on the recycler and shows loading.
     */
    @Override
    public void onHiddenChanged(boolean isShow) {
        if (!isShow) {
            initStatusLayout(recyclerView);
            showLoadingState();
        }
    }

    private void subscribeBus() {
        busSubscription = RxBus.getInstance().toObservable(BusData.class)
                .subscribe(busData -> {
                    onBusEvent(busData);
                });
    }

    private void onBusEvent(BusData busData) throws Exception {
        // Data 1 selects this list. The cast on the next line needs an Integer in getData.
        if (busData.getType() == 1003 && busData.getCode() == agid) {
            if ((int) busData.getData() == 1) {
                // Reset before reloading so the new data replaces the old.
                pageIndex = 1;
                presenter.bindPresenter();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops bus events before the view is destroyed.
        busSubscription.dispose();
        super.onDestroyView();
    }

    @Override
    public View getStatusLayout(int type) {
        return null;
    }

}
