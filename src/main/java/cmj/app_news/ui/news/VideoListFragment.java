/*
 * Shows a paged list of videos with pull-to-refresh and load-more, and plays videos inline through
 * the shared ListPlayer. initData builds the presenter, whose constructor hands itself back
 * through setPresenter, and attachPresenter then calls bindPresenter. Refresh and load-more both
 * call presenter.requestData with pageIndex, and the presenter answers through
 * updateVideoListView, which reads the presenter's current list. onResume reattaches the receiver
 * group and releases the adapter's player before resuming. onPause pauses playback unless a detail
 * screen is being opened. onDestroy unregisters the listeners and destroys ListPlayer.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cmj.app_news.R;
import cmj.app_news.adapter.VideoListAdapter;
import cmj.app_news.play.ListPlayer;
import cmj.app_news.play.PlayerManager;
import cmj.app_news.ui.news.contract.VideoListFragmentContract;
import cmj.app_news.ui.news.presenter.VideoListPresenter;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Paged video list. Registers itself with ListPlayer in initView and unregisters in onDestroy, so those
 * two calls must stay paired.
 */
public class VideoListFragment extends BaseFragment implements VideoListFragmentContract.View,OnPlayerEventListener,OnReceiverEventListener {
    private RecyclerView recyclerView;

    private RefreshLayout refreshLayout;
    private VideoListFragmentContract.Presenter presenter;
    /**
     * Page counter sent to the presenter: refresh resets it to 1, and each load-more increments
     * it; page 1 replaces the adapter data and higher pages append.
     */
    private int pageIndex=1;
    private VideoListAdapter adapter;

    private FrameLayout playContainer;
    private ReceiverGroup receiverGroup;
    /**
     * Set on item click so that onPause does not pause playback while the detail screen opens. onResume clears
     * it again.
     */
    private boolean jumpedToDetail;
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((VideoListFragmentContract.Presenter)presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter registers itself through setPresenter in its constructor, so the instance
        // needs no local reference here.
        new VideoListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        // Keeps the screen on while videos play; the flag is set on the host activity's window and
        // is not cleared in this class.
        activity.getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playContainer = rootView.findViewById(R.id.listPlayContainer);
        // receiverGroup is obtained here and used by onResume and releasePlayer, so initView has
        // to run before either of them.
        receiverGroup = PlayerManager.getInstance().getReceiverGroup(activity);
        receiverGroup.getGroupValue().putBoolean("network_resource",true);
        receiverGroup.getGroupValue().putBoolean("screen_switch_enable",false);
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
        // The adapter receives the RecyclerView, and releasePlayer later reaches its player
        // through adapter.getPlayer().
        adapter=new VideoListAdapter(recyclerView);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(()->loadNextPage(), recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to 1 makes updateVideoListView take the replace-and-finish-refresh
                // branch.
                pageIndex=1;
                presenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        ListPlayer.getInstance().addOnReceiverEventListener(this);
        ListPlayer.getInstance().addOnPlayerEventListener(this);
    }
    private void loadNextPage(){
        // Incremented before the request, so after page 1 has loaded, a load-more asks for page 2.
        pageIndex++;
        presenter.requestData(pageIndex);
    }
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Set before navigating, because the new screen triggers onPause, which must then skip
        // pausing the player.
        jumpedToDetail=true;
        GetVideoListResult result=(GetVideoListResult)adapter.getItem(position);
        // Items with a scheme path open that URI directly; otherwise the whole item is serialized
        // to JSON under "data" and passed to the fixed video-details route.
        if(result.getSchemepath()!=null){
            UIRouter.getInstance().openUri(activity,result.getSchemepath(), null);
        }else{
            Bundle bundle=new Bundle();
            bundle.putString("data",com.alibaba.fastjson.JSON.toJSONString(result));
            UIRouter.getInstance().openUri(activity, "zyrm://news/videodetails", bundle);
        }
    }

    public void attachPresenter(VideoListFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateVideoListView(int pageIndex) {
        // A null list counts as size 0, so a later page with no data ends load-more.
        List<GetVideoListResult> list=presenter.getVideoListData();
        int size=0;
        if(list!=null){
            size=list.size();
        }
        // Page 1 never calls loadMoreComplete or loadMoreEnd; it only replaces the data and stops
        // the refresh indicator.
        if(pageIndex==1) {
            adapter.setNewData(list);
            refreshLayout.refreshComplete();
        } else {
            if(size>0) {
                adapter.addData(list);
            }
            // A later page with fewer than 15 items is treated as the last one: 7 items calls
            // loadMoreEnd(false), while exactly 15 calls loadMoreComplete so another page can be
            // requested.
            if (size < 15){
                adapter.loadMoreEnd(false);
            }else{
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public View getStatusLayout(int id) {
        // Returns null, so no status layout is provided for any id.
        return null;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Cleared on onResume so the next onPause pauses the player again.
        jumpedToDetail=false;
        // ListPlayer is a shared singleton, so this fragment's receiver group is attached again
        // each time it resumes, before the old adapter player is released.
        ListPlayer.getInstance().attachReceiverGroup(receiverGroup);
        releasePlayer();
        ListPlayer.getInstance().resume();
        receiverGroup.getGroupValue().putBoolean("controller_top_enable",false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!jumpedToDetail) {
            ListPlayer.getInstance().pause();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        ListPlayer.getInstance().removeOnReceiverEventListener(this);
        ListPlayer.getInstance().removeOnPlayerEventListener(this);
        // Runs after both listener removals, so this fragment receives no events while the player
        // is being destroyed.
        ListPlayer.getInstance().destroy();
    }

    /**
     * Does nothing until initView has created the adapter. It removes the "gesture_cover"
     * receiver, turns the top controller off, releases the adapter's player if one exists, and
     * stops ListPlayer only when BaseApplication reports that it is not initialized.
     */
    private void releasePlayer() {
        if (adapter != null) {
            receiverGroup.removeReceiver("gesture_cover");
            receiverGroup.getGroupValue().putBoolean("controller_top_enable",false);
            if(adapter.getPlayer()!=null){
                adapter.getPlayer().release();
            }
            if(!BaseApplication.getInstance().isInitialized()) {
                ListPlayer.getInstance().stop();
            }
        }
    }
}
