/*
 * Plays one video in the shared ListPlayer and shows its details and a paged comment list below.
 * Routing injects videoData and videoId. initData finishes the activity when there is no news id,
 * and otherwise creates VideoDetailsPresenter with the video and news ids. Playback starts in
 * initData with the list item's URL when videoId is below 1, or in updateView from the loaded
 * details when it is positive. ListPlayer is a singleton shared with other screens: this activity
 * attaches its container and receiver group to it, pauses and resumes it with the lifecycle, and
 * re-attaches it on rotation. Comment pages, likes, collecting, sharing and new comments all go
 * through the presenter, and the View methods redraw from its getters.
 */
package cmj.app_news.ui.news;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentListAdapter;
import cmj.app_news.cover.GestureCoverReceiver;
import cmj.app_news.play.ListPlayer;
import cmj.app_news.play.PlayerHelper;
import cmj.app_news.play.PlayerManager;
import cmj.app_news.stats.StatsReporter;
import cmj.app_news.ui.news.contract.VideoDetailsContract;
import cmj.app_news.ui.news.presenter.VideoDetailsPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.data.result.VideoBean;
import cmj.baselibrary.dialog.GoldCoinDialog;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.ShareType;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/videodetails")
public class VideoDetailsActivity extends BaseActivity implements VideoDetailsContract.View, OnPlayerEventListener,
        OnReceiverEventListener {

    @Autowired(name = "data")
    GetVideoListResult videoData;
    @Autowired(name = "videoid")
    int videoId;
    private FrameLayout playerContainer;

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private AppCompatImageButton shareBtn;
    private AppCompatCheckBox collectBtn;
    private FrameLayout commentsViewLayout;
    private TextView writeCommentBtn;
    private TextView commentsNum;
    private TextView headerTitle;
    private TextView headerContent;
    private TextView headerTime;
    private View commentNewsTip;

    /**
     * Stays null until playVideo runs; onConfigurationChanged returns early while it is null.
     */
    private ReceiverGroup receiverGroup;
    /**
     * Orientation from the last configuration change; the orientation toggle event in
     * onReceiverEvent switches to the opposite one.
     */
    private boolean isLandscape;
    private String newsId;
    /**
     * Created only in playVideo, so every lifecycle and back-press use of it checks for null
     * first.
     */
    private PlayerHelper playerHelper;

    private VideoDetailsContract.Presenter presenter;
    private CommentListAdapter commentAdapter;
    private WriteCommentDialog writeCommentDialog;
    private GoldCoinDialog coinDialog;
    private ShareDialog videoShareDialog;
    /**
     * 1-based comment page; refresh resets it and loadNextPage raises it.
     */
    private int page = 1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((VideoDetailsContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Without a news id there is nothing to load, so the activity finishes before any
        // presenter or player is created.
        if (videoData == null || videoData.getNewsid() == null) {
            finish();
            return;
        }
        newsId = videoData.getNewsid();
        // Example: videoId 0 plays videoData's URL now; videoId 42 waits for updateView.
        if (videoId < 1) {
            playVideo(videoData.getThumbnail(), videoData.getTitle(), videoData.getVideourl());
        }
        // The presenter gets the id from videoData, not the injected videoId.
        new VideoDetailsPresenter(this, videoData.getVideoid(), videoData.getNewsid());

    }

    private void playVideo(String thumbnail, String title, String videourl) {
        playerHelper = new PlayerHelper(this);
        VideoBean videoBean = new VideoBean();

        videoBean.setCover(thumbnail);
        videoBean.setDisplayName("");
        videoBean.setPath(videourl);

        // Removed again in onDestroy, so that the singleton does not keep calling this activity.
        ListPlayer.getInstance().addOnReceiverEventListener(this);
        receiverGroup = PlayerManager.getInstance().getReceiverGroup(this);
        // The top controller starts enabled; switching to portrait later turns it off.
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        ListPlayer.getInstance().attachReceiverGroup(receiverGroup);
        DataSource videoSource = new DataSource(videoBean.getPath());
        videoSource.setTitle(videoBean.getDisplayName());


        DataSource currentVideoSource = ListPlayer.getInstance().getDataSource();
        boolean isDifferentDataSource = false;
        // When no source exists yet, isDifferentDataSource stays false.
        if (currentVideoSource != null && !currentVideoSource.getData().equals(videoSource.getData())) {
            isDifferentDataSource = true;
        }
        // 正在播放同一视频时不重新设置数据源
        DataSource playSource = videoSource;
        // If the player is playing and either has no source or one whose getData() matches, null is
        // passed and the new source is not set.
        if (ListPlayer.getInstance().isPlaying() && !isDifferentDataSource) {
            playSource = null;
        }
        // The new source is stored in the group value even when the player keeps its current one,
        // so receivers always see this video's source.
        receiverGroup.getGroupValue().putObject("data_source", videoSource);
        // Passing null moves the current playback into this container without restarting it.
        ListPlayer.getInstance().attachContainer(playerContainer, playSource);

    }


    @Override
    public int getLayoutId() {
        // requestWindowFeature only takes effect before the content view is set, so it must stay
        // in code that runs before the layout is applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.news_activity_video_details;
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    @Override
    public void initView() {
        // The screen is kept awake and fullscreen while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        playerContainer = findViewById(R.id.layoutContainer);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentListAdapter();
        recyclerView.setAdapter(commentAdapter);

        commentAdapter.setLoadMoreView(new LoadMoreView());
        commentAdapter.addHeaderView(createHeaderView());
        // Each load-more raises the page unconditionally; it is updateCommentAdapter that stops
        // further requests with loadMoreEnd.
        commentAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        commentAdapter.setOnItemChildClickListener(this::onCommentSupportClick);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                page = 1;
                presenter.requestCommentData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });


        collectBtn = findViewById(R.id.mCollectBtn);
        shareBtn = findViewById(R.id.mShareBtn);
        commentsViewLayout = findViewById(R.id.mCommentsViewLayout);
        commentsNum = findViewById(R.id.mCommentsNum);
        // The comments button forwards to this same handler through performClick, so both open the
        // comment list.
        commentsViewLayout.setOnClickListener(this::openCommentList);
        findViewById(R.id.mCommentsBtn).setOnClickListener(this::onCommentsBtnClick);

        collectBtn.setOnClickListener(this::onCollectClick);
        shareBtn.setOnClickListener(this::onShareClick);

        writeCommentBtn = findViewById(R.id.mCommentsLayout);
        writeCommentBtn.setOnClickListener(this::onWriteCommentClick);
    }

    private void loadNextPage() {
        page++;
        presenter.requestCommentData(page);
    }

    private void onCommentSupportClick(BaseQuickAdapter adapter, View view, int position) {
        // A like is sent only for the support view of an item that has not been liked yet.
        if (view.getId() == R.id.mSupportNum && !commentAdapter.getItem(position).isSupport()) {
            //点赞
            presenter.addCommentSupport(new ReqComment(commentAdapter.getItem(position).getCommentid(), BaseApplication.getInstance().getUserId()));
            // setSupport is used twice: the boolean marks the item as liked, and the int raises
            // the count locally, e.g. from 3 to 4, without waiting for the server.
            commentAdapter.getItem(position).setSupport(true);
            commentAdapter.getItem(position).setSupport(commentAdapter.getItem(position).getSupport() + 1);
            // Redraws only this row, so the new count and liked state appear.
            commentAdapter.refreshNotifyItemChanged(position);
        } else {
            showToastTips("您已经点过赞了", true);
        }
    }

    private void openCommentList(View v) {
        UIRouter.getInstance().openUri(this, "zyrm://news/commentlist?newsid=" + newsId, null);
    }

    private void onCommentsBtnClick(View v) {
        commentsViewLayout.performClick();
    }

    private void onCollectClick(View v) {
        // When there is no network, the tap sends no request.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.requestCollect();
        }

    }

    private void onShareClick(View v) {
        GetVideoDetailsResult videoDetails = presenter.getVideoDetails();
        // Details are null until the presenter has loaded them.
        if (videoDetails == null) {
            showToastTips("分享失败", false);
            return;
        }

        // Built once from the first details and then reused.
        if (videoShareDialog == null) {
            ShareData shareData = new ShareData(videoDetails.getTitle(), videoDetails.getExplain(), videoDetails.getThumbnail(), videoDetails.getShareurl());
            videoShareDialog = ShareDialog.newInstance(shareData);
            videoShareDialog.setShareInfo(ShareType.Module.NEWS, newsId);
        }
        videoShareDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onWriteCommentClick(View v) {
        showWriteCommentDialog();
    }

    public void attachPresenter(VideoDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    //评论列表头部视图
    private View createHeaderView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.news_video_details_header, recyclerView, false);
        headerTitle = headView.findViewById(R.id.mTitle);
        headerContent = headView.findViewById(R.id.mContent);
        headerTime = headView.findViewById(R.id.mTimeTV);
        commentNewsTip = headView.findViewById(R.id.mCommentNewsTip);
        return headView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only after the application reports it is initialized.
        if (BaseApplication.getInstance().isInitialized()) {
            ListPlayer.getInstance().resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (playerHelper != null) playerHelper.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The current playback position is saved as the end time before pausing, so it is the
        // position at the moment of leaving.
        BaseApplication.getInstance().setEndTime(ListPlayer.getInstance().getCurrentPosition());
        ListPlayer.getInstance().pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playerHelper != null) playerHelper.onStop();
    }

    private void setupPortraitLayout() {
        // Portrait drops the gesture cover and hides the top controller. Re-attaching with null
        // lays the player out again without changing its source.
        receiverGroup.removeReceiver("gesture_cover");
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
        ListPlayer.getInstance().attachContainer(playerContainer, null);

    }

    private void setupLandscapeLayout() {
        // Landscape adds the gesture cover and shows the top controller.
        receiverGroup.addReceiver("gesture_cover", new GestureCoverReceiver(this));
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);

        ListPlayer.getInstance().attachContainer(playerContainer, null);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton player so that it stops sending events to this destroyed
        // activity.
        ListPlayer.getInstance().removeOnReceiverEventListener(this);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -100:
                this.onBackPressed();
                break;
            case -104:
                // Requests the orientation opposite to isLandscape; the change that follows is
                // handled in onConfigurationChanged.
                setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing to adjust before playVideo has created the receiver group.
        if (receiverGroup == null) return;
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupLandscapeLayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupPortraitLayout();
        }
        // Shares the new orientation with the receivers through the group value.
        receiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    @Override
    public void onBackPressed() {
        // The player helper decides first whether a back press may close the activity.
        if (playerHelper != null && !playerHelper.canFinish()) {
            playerHelper.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void updateView() {
        GetVideoDetailsResult videoDetails = presenter.getVideoDetails();
        if (videoDetails != null) {
            // Deferred playback for a positive videoId starts here, using the URL from the
            // details.
            if (videoId > 0) {
                playVideo(videoDetails.getThumbnail(), videoDetails.getTitle(), videoDetails.getVideourl());
            }
            headerContent.setText(videoDetails.getExplain());
            headerTitle.setText(videoDetails.getTitle());
            commentsNum.setText(String.valueOf(videoDetails.getCommentnum()));
            // Formats the creation time as year, month, day, hour and minute with Chinese unit
            // labels.
            headerTime.setText(DateUtils.formatDate(videoDetails.getCreatetime(), "yyyy年MM月dd日 HH:mm"));
            StatsReporter.reportView("视频", videoDetails.getTitle());
        }
    }

    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> comments = presenter.getCommentList();
        // The load-more state is cleared first on every response, including an empty one.
        commentAdapter.loadMoreComplete();
        // An empty or null page leaves the list content unchanged; on page 1 it still ends the
        // pull-to-refresh.
        if (comments != null && comments.size() > 0) {
            if (page == 1) {
                commentNewsTip.setVisibility(View.VISIBLE);
                commentAdapter.setNewData(comments);
                commentAdapter.disableLoadMoreIfNotFullPage();
                refreshLayout.refreshComplete();
            } else {
                commentAdapter.addData(comments);
            }
            // Fewer than 10 comments means this is the last page; for example, 4 comments on page
            // 3 end load-more.
            if (comments.size() < 10)
                commentAdapter.loadMoreEnd();
        } else if (page == 1) {
            refreshLayout.refreshComplete();
        }
    }


    @Override
    public void addCommentSuccess(String message) {
        // A successful post closes the write dialog if it was shown.
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
        // The coin dialog appears only when the message mentions coins ("金币"); an existing dialog
        // is reused and given the new message.
        if (message != null && message.contains("金币")) {
            if (coinDialog == null) {
                coinDialog = GoldCoinDialog.newInstance(message);
            } else {
                coinDialog.setMessage(message);
            }
            coinDialog.show(getFragmentManager(), getLocalClassName());
        }


    }

    @Override
    public void updateCollect(boolean isCollect) {
        collectBtn.setChecked(isCollect);
    }

    private void showWriteCommentDialog() {

        // Created once with its send listener, then reused on later taps.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setOnSendListener(this::submitComment);
        }
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    //提交评论内容
    private void submitComment(EditText editText) {

        // Empty text gets one hint and text shorter than 5 characters gets another; for example, 3
        // characters are rejected and 5 are accepted.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }

        // When there is no network, the comment is not sent and the dialog stays open.
        if (NetworkUtils.isNetworkAvailable(this)) {
            ReqAddComment comment = new ReqAddComment();
            comment.userid = BaseApplication.getInstance().getUserId();
            comment.newsid = newsId;
            comment.comment = editText.getText().toString();
            presenter.addComment(comment);
        }
    }


}
