/*
 * Shows the logged-in user's push history as a paged vertical list and opens the linked news item
 * when an entry is tapped. initData builds the adapter. When the user is logged in it constructs a
 * PushHistoryPresenter with this fragment; otherwise it shows the adapter's empty view with its
 * push-setting button. The presenter field is assigned only through setPresenter/attachPresenter,
 * and loadMore and updateView call it, so it must be attached before either runs. loadMore and
 * updateView share the page counter, which decides whether fetched results replace the list or are
 * appended to it.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.PushListAdapter;
import cmj.app_mine.presenter.PushHistoryPresenter;
import cmj.app_mine.contract.PushHistoryContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PushHistoryFragment extends BaseFragment implements PushHistoryContract.View {
    private RecyclerView recyclerView;
    private PushListAdapter adapter;
    private PushHistoryContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((PushHistoryContract.Presenter) presenter);
    }

    /**
     * Starts at 1 and only grows: loadMore raises it before each request, and updateView treats 1
     * as a fresh list and anything higher as an extra page.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        initStatusLayout(recyclerView, R.drawable.wu_tuisong, "暂无推送内容~", null);
        // The loading state stays until updateView picks the success or empty state, or
        // updateStateView shows the push setting.
        showLoadingState();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new PushListAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.mine_layout_push_state);
        // Load-more calls into the presenter, so it relies on setPresenter having run; when the
        // user is not logged in, no presenter is made here.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        // With no login, updateStateView is called directly and presenter stays null until the
        // push-setting button is tapped.
        if (BaseApplication.getInstance().isLoggedIn()) {
            new PushHistoryPresenter(this);
        } else updateStateView();
    }

    private void loadMore() {
        page++;
        presenter.requestPushHistoryData(page);
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        GetPushListResult push = (GetPushListResult) quickAdapter.getItem(position);
        GetNewsListResult news = new GetNewsListResult();
        // newsid and connectid both take getConnid, because a push entry carries a single
        // connection id.
        news.newsid = push.getConnid();
        news.connectid = push.getConnid();
        news.linktype = push.getConnecttype();
        ChoiceSkip.openNewsItem(activity, news);
    }

    public void attachPresenter(PushHistoryContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetPushListResult> pushes = presenter.getPushHistoryData();
        // A null result is treated like an empty page, so size is 0.
        int size = pushes != null ? pushes.size() : 0;
        if (page == 1) {
            adapter.setNewData(pushes);
            if (size == 0) {
                // The empty state is deferred with post, so it runs later on the UI thread, after
                // setNewData has been handled.
                recyclerView.post(this::showEmptyLayout);
            } else {
                showSuccessLayout();
            }
        } else if (size > 0) adapter.addData(pushes);
        if (page > 1) adapter.loadMoreComplete();
        // Fewer than 20 results ends paging: for example, a third page of 12 entries stops further
        // load-more. An empty first page also hits this branch.
        if (size < 20) adapter.loadMoreEnd(false);
    }

    private void showEmptyLayout() {
        showEmptyState();
    }

    @Override
    public void updateStateView() {
        // Wires the mPush button inside the adapter's empty view. Clearing the data with null
        // makes the adapter show that empty view. showSuccessLayout then replaces the loading
        // state so the empty view is visible.
        adapter.getEmptyView().findViewById(R.id.mPush).setOnClickListener(this::onPushSettingClick);
        adapter.setNewData(null);
        showSuccessLayout();
    }

    private void onPushSettingClick(View view) {
        // Each tap constructs a fresh presenter for this fragment, as the logged-in branch of
        // initData does.
        new PushHistoryPresenter(this);
    }

    @Override
    public View getStatusLayout(int viewtype) {
        return null;
    }
}
