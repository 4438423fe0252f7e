/*
 * Shows a live event's host posts in a paged list, with a pinned post kept at the top, new posts
 * from updateHostItem inserted, and a tap on a post's image opening an image viewer. Setup follows
 * the same steps as the discussion list: the live id and state come from the saved bundle, the
 * fragment registers with LiveDetailsActivity, and a LiveHostPresenter is created. The presenter
 * arrives through setPresenter and bindPresenter. updateToppingView fills the list with pinned
 * data. updateView then adds page results, keeping a lone pinned row when one is there.
 */
package cmj.app_news.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveHostSpeakAdapter;
import cmj.app_news.ui.live.contract.LiveDetailsFragmentContract;
import cmj.app_news.ui.live.details.LiveHostPresenter;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.app_news.ui.news.ScanNewsImageActivity;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 战况
 */

public class LiveHostFragment extends BaseFragment implements
        LiveDetailsFragmentContract.View,
        UpdateLiveHost {
    private LiveDetailsFragmentContract.Presenter presenter;
    private RefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private LiveHostSpeakAdapter adapter;

    /**
     * A value of 1 sends updateView down its first-page branch; loadMore raises it.
     */
    private int page = 1;
    private String liveId; //直播id
    private int state; //1.结束

    public static LiveHostFragment newInstance(String id, int state) {
        LiveHostFragment fragment = new LiveHostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveid", id);
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            liveId = savedInstanceState.getString("liveid");
            state = savedInstanceState.getInt("state");
            if (state == 1) { //直播结束
                // Needs refreshLayout, which is assigned in initView, so initView must run before
                // initData.
                refreshLayout.setDisableRefresh(true); //不支持下拉刷新
            }
            ((LiveDetailsActivity) activity).setUpdateLiveHost(this); //传入服务器有新数据的监听器
            new LiveHostPresenter(this, liveId, state);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data and is given the RecyclerView.
        adapter = new LiveHostSpeakAdapter(null, recyclerView);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position)); //点击图片进入图片大图模式
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                page = 1;
                // A refresh calls bindPresenter again, the same call attachPresenter makes on
                // first load, instead of requesting page 1.
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }

    /**
     * Each image view maps to the index the viewer opens at: mImageOne to 0, mImageTwo to 1,
     * mImageThree to 2. Other child views are ignored.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.mImageOne) {
            openImages(adapter, position, 0);
        } else if (id == R.id.mImageTwo) {
            openImages(adapter, position, 1);
        } else if (id == R.id.mImageThree) {
            openImages(adapter, position, 2);
        }
    }

    private void loadMore() {
        // No request is made while fewer than 10 rows are shown, and page is left unchanged.
        if (adapter.getItemCount() < 10) { //评论不够10条没有更多数据
            return;
        }
        page ++;
        presenter.requestHostSpeak(page);
    }

    /**
     * Takes the first element of each image entry's array. For example, with 3 entries and a tap
     * on mImageTwo, the viewer gets 3 strings and opens at index 1.
     */
    private void openImages(BaseQuickAdapter adapter, int position, int which) {
        GetLiveHostSpeakResult result = (GetLiveHostSpeakResult) adapter.getItem(position);
        String[] images = new String[result.getImage().size()];
        for (int i = 0; i < result.getImage().size(); i++) {
            String[] img = result.getImage().get(i);
            images[i] = img[0];
        }
        Intent intent = ScanNewsImageActivity.newIntent(activity, images, which);
        startActivity(intent);
    }

    /**
     * A pinned first row stays on top: a new post that is not pinned goes to index 1, and anything
     * else goes to index 0. For example, [pinned A, B] plus C that is not pinned gives [A, C, B],
     * while a pinned D gives [D, A, B].
     */
    @Override
    public void updateHostItem(GetLiveHostSpeakResult hostResult) {
        boolean scrollToTop = false;
        if (adapter.getItemCount() > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            if (firstVisiblePos == 0) {
                scrollToTop = true;
            }
            boolean isTop = adapter.getData().get(0).getIstop() == 1;
            if (isTop && hostResult.getIstop() != 1) { //第一条是置顶 而且新的不是置顶的
                adapter.addData(1, hostResult);
            } else {
                adapter.addData(0, hostResult);
            }
            if (scrollToTop) { //当前视图在第一条的话滚动到第一条
                recyclerView.scrollToPosition(0);
            }
        } else {
            adapter.setNewData(new ArrayList<>(Arrays.asList(hostResult)));
        }
    }

    @Override
    public void updateView() {
        List<GetLiveHostSpeakResult> datas = presenter.getHostData();
        int size = 0;
        if (datas != null) {
            size = datas.size();
        }
        if (page == 1) {
            // A list of exactly one row is kept and the page-1 results are added after it. Any
            // single row is handled this way, whether or not it is pinned.
            if (adapter.getData().size() == 1) { //第一条如果是置顶评论执行这句代码
                adapter.addData(datas);
            } else {
                adapter.setNewData(datas);
            }
            refreshLayout.refreshComplete();
        } else {
            if (size > 0) {
                adapter.addData(datas);
            } else {
                adapter.loadMoreComplete();
            }
        }
        // Any result under 10 items ends load-more, whatever the page.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
    }

    /**
     * Replaces every row with the presenter's pinned posts; page results then follow through
     * updateView.
     */
    @Override
    public void updateToppingView() {
        List<GetLiveHostSpeakResult> toppingList = presenter.getToppingData();
        adapter.setNewData(toppingList);
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((LiveDetailsFragmentContract.Presenter) presenter);
    }

    public void attachPresenter(LiveDetailsFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

}
