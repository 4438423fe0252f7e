/*
 * Drives a pull-to-refresh list of the user's institutions. initData creates the presenter, and
 * initView wires the refresh listener, adapter and header view, shows the login empty view when
 * not logged in, and subscribes to the bus. A pull first stores the presenter's last time and then
 * requests data. updateListView swaps in any non-empty result, and getEmptyData shows the
 * subscribe empty view. Logging in, or a bus event of type 1002 with code 0, adds the header back,
 * enables refresh and requests again. showEmptyView undoes those steps.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.app_government.adapter.GovernInsAdapter;
import cmj.app_government.bus.BusData;
import cmj.app_government.bus.RxBus;
import cmj.app_government.decoration.DividerItemDecoration;
import cmj.app_government.mvp.contract.InstitutionListContract;
import cmj.app_government.mvp.detail.InstitutionListPresenter;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.SharedPrefsUtils;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Shows the user's institution list with pull-to-refresh. It has a header row for adding
 * institutions and an empty view whose button depends on login state.
 */
public class InstitutionListFragment extends BaseFragment implements InstitutionListContract.View {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GovernInsAdapter adapter;
    /**
     * Inflated once in initView. It is added as the adapter header when the list is live and
     * removed while the empty view shows.
     */
    private View addInsView;
    private InstitutionListContract.Presenter presenter;
    /**
     * Refilled only when updateListView gets rows, and read by onItemClick.
     */
    private List<GetGovernInsUserListResult> data;
    private Disposable busSubscription;

    /**
     * Names the SharedPrefsUtils store whose LOCAL_TIME entry keeps the time saved at the start of
     * each pull.
     */
    public static final String REFRESH_DATE_TAG = "REFRESH_DATE";

    public InstitutionListFragment() {

    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((InstitutionListContract.Presenter) presenter);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not kept here; the field is set when setPresenter is called.
        new InstitutionListPresenter(this);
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
                // Stores presenter.getLastTime() before the new request starts. updateListView
                // then reads LOCAL_TIME and gets the value from before this refresh, not after it.
                SharedPrefsUtils.getInstance(REFRESH_DATE_TAG).put("LOCAL_TIME", presenter.getLastTime());
                presenter.requestData();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        recyclerView = rootView.findViewById(R.id.govern_base_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                ContextCompat.getDrawable(getContext(), R.drawable.line_divider), DensityUtil.dp2px(getContext(), 1.0f)));

        // Starts with no rows. updateListView supplies the rows, and onLoginStateChanged or
        // onBusEvent adds the header.
        adapter = new GovernInsAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));

        addInsView = LayoutInflater.from(getContext()).inflate(R.layout.govern_foot_ins_view, null);
        addInsView.findViewById(R.id.g_foot_ins_add).setOnClickListener(view -> onAddClick(view));

        //如果未登录，则显示空
        if (!BaseApplication.getInstance().isLoggedIn()) {
            // Code 0 shows the login button and disables refresh until the user logs in.
            showEmptyView(0);
        }

        subscribeBus();
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // position + 1 skips the header row when finding the item view, whose remind marker is
        // hidden before the details open.
        adapter.getViewByPosition(recyclerView, position + 1, R.id.g_item_ins_remind).setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        // data mirrors the last non-empty list taken in updateListView, so position must fall
        // inside that list.
        bundle.putInt(InstitutionDetailsActivity.INS_DETAIL_ID_KEY, data.get(position).getAgid());
        Intent intent = new Intent(getContext(), InstitutionDetailsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the full institution list with class 0, as the empty view's non-login button also
     * does.
     */
    private void onAddClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt(AllInstitutionListActivity.INS_CLASS_KEY, 0);
        Intent intent = new Intent(getActivity(), AllInstitutionListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * A null or empty result changes nothing here, not even the refresh indicator. Only a
     * non-empty list replaces the rows and ends the refresh.
     */
    @Override
    public void updateListView() {
        List<GetGovernInsUserListResult> result = presenter.getListData();
        int size = 0;
        if (result != null) {
            size = result.size();
        }
        if (size > 0) {
            data.clear();
            refreshLayout.refreshComplete(true);
            adapter.setLastVisitTime(SharedPrefsUtils.getInstance(REFRESH_DATE_TAG).get("LOCAL_TIME"));
            // The adapter receives result itself, and data gets its own copy of the rows for click
            // lookups.
            adapter.setNewData(result);
            data.addAll(result);
        }
    }

    @Override
    public void getEmptyData() {
        // Code 1 gives the subscribe button. The adapter rows are cleared and the pull indicator
        // is ended.
        showEmptyView(1);
        adapter.setNewData(null);
        refreshLayout.refreshComplete(true);
    }

    public void attachPresenter(InstitutionListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops bus events before the view is destroyed.
        busSubscription.dispose();
        super.onDestroyView();
    }

    @Override
    protected void onLoginStateChanged(boolean isLoggedIn) {
        // Each time the user logs in, refresh is re-enabled and data is requested again. When
        // logged out, the code 0 empty view is shown and refresh is disabled.
        if (isLoggedIn) {
            // Clears old rows and adds the header that showEmptyView removed, before requesting
            // fresh data.
            adapter.setNewData(null);
            adapter.addHeaderView(addInsView);
            refreshLayout.setDisableRefresh(false);
            adapter.removeAllFooterView();
            presenter.requestData();
        } else {
            showEmptyView(0);
        }
    }

    // 空布局
    private void showEmptyView(int code) {
        // Each call inflates a new empty view and replaces the adapter's previous one.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.govern_empty_ins_view, null);
        TextView btn = emptyView.findViewById(R.id.g_empty_btn);
        if (code == 0) {
            btn.setText("去关注");
        } else {
            btn.setText("去订阅");
        }
        // The code is captured, so a later click either logs in or opens the institution list.
        btn.setOnClickListener(view -> onEmptyButtonClick(code, view));
        adapter.setNewData(null);
        adapter.setEmptyView(emptyView);
        adapter.removeHeaderView(addInsView);
        // Refresh stays disabled while the empty view is up. onLoginStateChanged and onBusEvent
        // are the places that turn it back on.
        refreshLayout.setDisableRefresh(true);
    }

    /**
     * Code 0 opens login; any other code opens the full institution list with class 0.
     */
    private void onEmptyButtonClick(int code, View v) {
        if (code == 0) {
            NetworkUtils.toLogin(getContext());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(AllInstitutionListActivity.INS_CLASS_KEY, 0);
            Intent intent = new Intent(getActivity(), AllInstitutionListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void subscribeBus() {
        busSubscription = RxBus.getInstance().toObservable(BusData.class)
                .subscribe(busData -> {
                    onBusEvent(busData);
                });
    }

    private void onBusEvent(BusData busData) throws Exception {
        // Only type 1002 with code 0 triggers a reload. The steps repeat the logged-in branch of
        // onLoginStateChanged, with one extra adapter call first.
        if (busData.getType() == 1002 && busData.getCode() == 0) {
            // Removes any header first so addInsView is not added while it is still attached.
            adapter.removeAllHeaderView();
            adapter.setNewData(null);
            adapter.addHeaderView(addInsView);
            refreshLayout.setDisableRefresh(false);

            adapter.removeAllFooterView();
            presenter.requestData();
        }
    }

    @Override
    public View getStatusLayout(int type) {
        // Returns no custom status view for any type.
        return null;
    }

}
