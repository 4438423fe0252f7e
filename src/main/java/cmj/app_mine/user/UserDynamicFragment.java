/*
 * Shows one of three user record lists, chosen by the int "data" argument that newInstance stores:
 * 1 uses the activity item layout and its own empty image and text, 2 and any other value use the
 * dynamic item layout with different empty texts. Pull-to-refresh resets to page 1 and load-more
 * asks for the next page, both through presenter.requestDynamicData. updateListView reads
 * getListData and either replaces or appends the list. Taps are routed through UIRouter to a URI
 * built from the item's connection type and ids.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.UserDynamicAdapter;
import cmj.app_mine.presenter.UserDynamicPresenter;
import cmj.app_mine.contract.UserDynamicContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.decoration.DividerItemDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class UserDynamicFragment extends BaseFragment implements UserDynamicContract.View {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private UserDynamicAdapter adapter;
    private UserDynamicContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((UserDynamicContract.Presenter) presenter);
    }

    /**
     * Shared by refresh, loadMore and updateListView: 1 means replace the list, higher values mean
     * append.
     */
    private int page = 1;
    /**
     * Read from arguments in initView, which runs before initData uses it for the adapter and
     * presenter.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 0, 1, getResources().getColor(R.color.base_cccccc), true, false));
        // A missing argument falls back to 1.
        type = getArguments().getInt("data", 1);
        // 1 picks the activity image and text, 2 the dynamic pair, and any other value the third
        // pair. Status child clicks do nothing here.
        initStatusLayout(recyclerView, type == 1 ? R.drawable.wo_wuhuodong : (type == 2 ? R.drawable.wo_wudongtai : R.drawable.wo_wudianzan), type == 1 ? "您还没有参加任何活动~" : (type == 2 ? "您还没有添加任何动态~" : "您还没有点赞任何内容~"), new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View view) {

            }

            @Override
            public void onEmptyChildClick(View view) {

            }

            @Override
            public void onErrorChildClick(View view) {

            }
        });
        showLoadingState();
    }

    /**
     * The int is stored under "data", the key initView reads back.
     */
    public static UserDynamicFragment newInstance(int type) {
        UserDynamicFragment userDynamicFragment = new UserDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", type);
        userDynamicFragment.setArguments(bundle);
        return userDynamicFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter gets the type as well as the layout; only type 1 uses the activity item
        // layout.
        adapter = new UserDynamicAdapter(type, type == 1 ? R.layout.mine_layout_user_active_item : R.layout.mine_layout_user_dynamic_item);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh always restarts at page 1, so updateListView replaces the list.
                page = 1;
                presenter.requestDynamicData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        // The presenter is built with the same type the layout and empty state use.
        new UserDynamicPresenter(this, type);
    }

    private void loadMore() {
        // Pre-increment: from page 1 the first load-more requests page 2 and stores 2.
        presenter.requestDynamicData(++page);
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        GetUserDynamicResult userDynamicResult = adapter.getItem(position);
        // open the target that matches the item's connection type
        switch (userDynamicResult.getConntype()) {
            case 1:
                // Type 1 uses the connection id, while 7, 14 and 17 open the same route with the
                // list id.
                UIRouter.getInstance().openUri(activity, "zyrm://square/showdetail?showid=" + userDynamicResult.getConnid(), null);
                break;
            case 2:
            case 3:
            case 4:
                Bundle bundle = new Bundle();
                // The web view gets a WebMessage built from the item's activeurl, serialized to
                // JSON under "message".
                bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(userDynamicResult.getActiveurl(), true)));
                UIRouter.getInstance().openUri(activity, "zyrm://app/ZXWebViewVC", bundle);
                break;
            case 5:
                // Type 5 passes the connection id, while type 9 below uses the list id for the
                // same route.
                UIRouter.getInstance().openUri(activity, "zyrm://news/reportdetails?reportid=" + adapter.getItem(position).getConnid(), null);
                break;
            case 6:
            case 15:
            case 13:
                UIRouter.getInstance().openUri(activity, "zyrm://news/NewsDetailsVC?newsid=" + userDynamicResult.getListid(), null);
                break;
            case 9:
                UIRouter.getInstance().openUri(activity, "zyrm://news/reportdetails?reportid=" + adapter.getItem(position).getListid(), null);
                break;
            case 7:
            case 14:
            case 17:
                UIRouter.getInstance().openUri(activity, "zyrm://square/showdetail?showid=" + userDynamicResult.getListid(), null);
                break;
            case 12:
            case 16:
                // Both ids are sent: connid as id and listid as newsid.
                UIRouter.getInstance().openUri(activity, "zyrm://news/AtlasDetailsVC?id=" + userDynamicResult.getConnid() + "&newsid=" + userDynamicResult.getListid(), null);
                break;
            case 10:
                UIRouter.getInstance().openUri(activity, "zyrm://government/goverment_info_dal?infoid=" + userDynamicResult.getListid(), null);
                break;
        }
    }

    public void attachPresenter(UserDynamicContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateListView() {
        List userDynamicResults = presenter.getListData();
        // A null list counts as size 0.
        int size = userDynamicResults != null ? userDynamicResults.size() : 0;
        if (page == 1) {
            adapter.setNewData(userDynamicResults);
            // Page 1 ends any running refresh, whether it came from pull-to-refresh or the first
            // load.
            refreshLayout.refreshComplete(true);
            if (size == 0) {
                refreshLayout.refreshComplete(true);
                // After an empty first page, pull-to-refresh is disabled, and no code here turns
                // it back on.
                refreshLayout.setDisableRefresh(true);
                recyclerView.post(this::showEmptyLayout);
            } else {
                showSuccessLayout();
            }
        } else if (size > 0) adapter.addData(userDynamicResults);
        // Only later pages, which come from load-more, complete the load-more state.
        if (page > 1) adapter.loadMoreComplete();
        // This list uses 10 as its page size: fewer than 10 entries, for example 6 on page 2, ends
        // load-more.
        if (size < 10) adapter.loadMoreEnd(false);
    }

    private void showEmptyLayout() {
        showEmptyState();
    }


    @Override
    public View getStatusLayout(int viewtype) {
        return null;
    }
}
