/*
 * Shows one live broadcast. At the top is either a banner of images or a video player; below it is
 * a pager with a host tab and a discussion tab, plus comment, share and flower buttons. initView
 * wires the views and initData creates the presenter with the live id. The contract's view methods
 * (updateView, updateLiveState, updateTimerView, updateFlowerView) then fill and refresh the
 * screen. While a broadcast is in progress, updateView opens a socket whose messages are forwarded
 * on the main thread to the updaters the two tabs register. Orientation changes switch the player
 * between a 16:9 strip and full screen, and onDestroy stops the player, the socket and the
 * presenter.
 */
package cmj.app_news.ui.live;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.FragmentListAdapter;
import cmj.app_news.play.PlayerManager;
import cmj.app_news.play.PlaylistDataProvider;
import cmj.app_news.stats.StatsReporter;
import cmj.app_news.ui.live.contract.LiveDetailsActivityContract;
import cmj.app_news.ui.live.details.LiveDetailsPresenter;
import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.data.result.VideoBean;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.ScreenUtils;
import cmj.baselibrary.util.ShareType;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.Arrays;

@RouteNode(path = "/LiveDetailsVC", desc = "直播详情页")
public class LiveDetailsActivity extends BaseActivity implements LiveDetailsActivityContract.View {
    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // liveId must already hold the "liveid" extra here. Nothing stores the new object at this
        // point; the presenter field is assigned only through setPresenter and attachPresenter.
        new LiveDetailsPresenter(this, liveId);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Casts to the contract's presenter type; any other type throws ClassCastException.
        attachPresenter((LiveDetailsActivityContract.Presenter) presenter);
    }

    @Override
    public int getLayoutId() {
        // requestWindowFeature only takes effect before the content view is set, so it is called
        // while the layout id is being requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.news_activity_live_details;
    }

    private void onCommentsClick(View v) {
        showWriteCommentDialog();
    }

    private void onShareClick(View v) {
        // Built once, from the details available at the first tap, and reused on later taps. Only
        // the first of the comma-separated banner images is shared: "a.jpg,b.jpg" gives "a.jpg",
        // and a value with no comma is used whole.
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance(new ShareData(presenter.getLiveDetailsData().getTitle(), presenter.getLiveDetailsData().getNotes(),
                    presenter.getLiveDetailsData().getBannerimg().contains(",") ? presenter.getLiveDetailsData().getBannerimg().split(",")[0] : presenter.getLiveDetailsData().getBannerimg(),
                    presenter.getLiveDetailsData().getShareurl()));
            shareDialog.setShareInfo(ShareType.Category.LIVE, liveId);
        }
        shareDialog.show(getFragmentManager(), this.getLocalClassName());
        // A share event is reported on every tap, including when the cached dialog is reused.
        StatsReporter.reportShare("直播", presenter.getLiveDetailsData().getLiveid());
    }

    private void onFlowerClick(View v) {
        // Sends one flower, then shows a rising icon. The icon's right margin is 64dp when
        // flowerTime is empty and 94dp when it shows a time.
        presenter.sendFlower(1);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sendFlowerStyle.getLayoutParams();
        params.setMargins(0, (int) getResources().getDimension(R.dimen.base_dp_10), (int) getResources().getDimension(TextUtils.isEmpty(flowerTime.getText()) ? R.dimen.base_dp_64 : R.dimen.base_dp_94), 0);
        // The animator is built once (alpha 1→0, rising 50dp over 1500ms, accelerating) and
        // restarted on each tap. The icon is made visible only when the animator is first built.
        if (flowerAnimator == null) {
            sendFlowerStyle.setVisibility(View.VISIBLE);
            flowerAnimator = ObjectAnimator.ofPropertyValuesHolder(sendFlowerStyle, PropertyValuesHolder.ofFloat("alpha", 1, 0), PropertyValuesHolder.ofFloat("translationY", 0, -getResources().getDimension(R.dimen.base_dp_50))).setDuration(1500);
            flowerAnimator.setInterpolator(new AccelerateInterpolator());
        }
        flowerAnimator.start();
    }

    private ObjectAnimator flowerAnimator;
    private AppCompatImageButton flowerButton;
    private ShareDialog shareDialog;
    //    针对当前直播id
    @Autowired(name = "liveid")
    String liveId;
    private ViewPager viewPager;
    private BaseVideoView videoView;
    private Banner banner;
    private View bottomLayout;//整个直播内容视图
    private TextView flowersNum;
    private TextView flowerTime;
    private TextView stateText;
    private ImageView sendFlowerStyle;
    private CommonTabLayout tabLayout;
    private LiveDetailsActivityContract.Presenter presenter;
    private FragmentListAdapter pagerAdapter;

    @SuppressLint("SetTextI18n")
    @Override
    public void updateView() {
        GetLiveDetailsResult result = presenter.getLiveDetailsData();
        // Shows the banner instead of video when the state is 0, when the type is not 1, or when
        // the state is 2 and the replay URL is null or shorter than 8 characters. For example,
        // type 1, state 2 with replay "abc" shows the banner, while type 1, state 1 plays the live
        // stream.
        if (result.getLivestate() == 0 || result.getLivetype() != 1 || (result.getLivestate() == 2 && (result.getReplayurl() == null || result.getReplayurl().length() < 8))) {
            banner.setBannerStyle(1);
            banner.setImageLoader(new BannerImageLoader());
            banner.setIndicatorGravity(1);
            banner.setImages(Arrays.asList(result.getBannerimg().split(","))).start();
            banner.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            startPlayback(result);
        }
        // Both tabs are created with the live id and the current state. The discussion tab's badge
        // shows the comment count on grey until that tab is selected.
        liveFragment = LiveHostFragment.newInstance(liveId, result.getLivestate());
        discussFragment = LiveDiscussFragment.newInstance(liveId, result.getLivestate());
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        pagerAdapter.setData(Arrays.asList(liveFragment, discussFragment), Arrays.asList("直播", "互动"));
        viewPager.setAdapter(pagerAdapter);
        if (result.getCommentcount() > 0) {
            tabLayout.showMsg(1, result.getCommentcount());
            tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
            tabLayout.setMsgMargin(1, 5.0F, 5.0F);
        }
        // The flower button starts disabled in initView and is enabled here only when the user
        // already holds flowers.
        if (result.getUserflower() > 0) {
            flowersNum.setText(String.valueOf(result.getUserflower()));
            flowersNum.setVisibility(View.VISIBLE);
            flowerButton.setEnabled(true);
        }
        if (result.getLivestate() == 0) {
            stateText.setVisibility(View.VISIBLE);
            // State 0 shows the scheduled start as month.day hour:minute.
            stateText.setText("本次直播将于" + DateUtils.formatDate(result.getBegintime(), "MM.dd HH:mm") + "开始");
        }
        if (result.getLivestate() == 1) {
            // The socket is opened only for state 1 and closed in onDestroy. The host and discuss
            // updaters are read when a message arrives, on the main thread, so the tabs that
            // register after this point get it.
            SocketClient.connect(result.getServerip(), result.getServerport(), BaseApplication.getInstance().getUserId(), 1, BaseApplication.getInstance().isLoggedIn() ? BaseApplication.getInstance().getUserInfo().getLocke() : "",
                    item -> runOnUiThread(() -> hostUpdater.updateHostItem(item)), item -> runOnUiThread(() -> discussUpdater.updateDiscussItem(item)));
        }
        StatsReporter.reportView("直播", result.getLiveid());
    }

    @Override
    public void updateLiveState(int liveState) {
        // Only a change to state 1 hides the start-time label; other states leave it as it is.
        if (liveState == 1) {
            stateText.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateTimerView(long time) {
        // Converts milliseconds to mm:ss: 125000 gives 2 min and 5 s, shown as "02:05". Minutes
        // are not wrapped, so 100 minutes shows as "100:00". A zero or negative time keeps the
        // last text.
        if (time > 0) {
            long min = time / (1000 * 60);
            long sec = (time - (min * 60 * 1000)) / 1000;
            flowerTime.setText((min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec));
        }
    }

    @Override
    public void updateFlowerView(boolean isFlower, int number) {
        // The count lives only in the label text, and empty text counts as 0. A gain adds number
        // and a use subtracts it. The label hides and the button disables only when a subtraction
        // lands on exactly 0, for example "1" minus 1.
        int num = !TextUtils.isEmpty(flowersNum.getText()) ? Integer.valueOf(flowersNum.getText().toString()) : 0;
        flowersNum.setText(String.valueOf(isFlower ? num + number : num - number));
        if (!isFlower && Integer.valueOf(flowersNum.getText().toString()) == 0) {
            flowersNum.setVisibility(View.GONE);
            flowerButton.setEnabled(false);
        } else {
            flowersNum.setVisibility(View.VISIBLE);
            flowerButton.setEnabled(true);
        }
    }

    public void attachPresenter(LiveDetailsActivityContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter runs after the field is stored, so anything it triggers can already reach
        // presenter.
        this.presenter.bindPresenter();
    }

    /**
     * Replaces any earlier updater; the socket callback in updateView reads this field when each
     * message is delivered.
     */
    public void setUpdateLiveDiscuss(UpdateLiveDiscuss discuss) {
        discussUpdater = discuss;
    }

    public void setUpdateLiveHost(UpdateLiveHost host) {
        hostUpdater = host;
    }

    @Override
    public void initView() {
        setStatusBarEnabled(false);
        // Keeps the screen awake and hides the status bar for the whole visit.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        banner = findViewById(R.id.mBanner);
        videoView = findViewById(R.id.videoView);
        bottomLayout = findViewById(R.id.bottomLayout);
        tabEntities.add(new TabItem("直播", 0, 0));
        tabEntities.add(new TabItem("互动", 0, 0));
        tabLayout = findViewById(R.id.mTabLayout);
        tabLayout.setTabData(tabEntities);
        // Selecting or reselecting a tab moves the pager. The discussion badge turns red while tab
        // 1 is showing and grey otherwise, and onPageSelected repeats this so that swipes keep the
        // tab bar in step.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                if (position == 1) {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_red_light));
                } else {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
                }
            }

            @Override
            public void onTabReselect(int position) {
                viewPager.setCurrentItem(position);
                if (position == 1) {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_red_light));
                } else {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
                }
            }
        });
        // The tab listener above uses viewPager, but it only runs on a tap, which comes after this
        // assignment.
        viewPager = findViewById(R.id.mViewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                if (position == 1) {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_red_light));
                } else {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        flowerButton = findViewById(R.id.mFlowerBtn);
        flowerButton.setEnabled(false);
        flowersNum = findViewById(R.id.mFlowersNum);
        flowerTime = findViewById(R.id.mFlowerTime);
        stateText = findViewById(R.id.mState);
        sendFlowerStyle = findViewById(R.id.mSendFlowerSty);
        findViewById(R.id.mCommentsLayout).setOnClickListener(v -> this.onCommentsClick(v));
        findViewById(R.id.mShareBtn).setOnClickListener(v -> this.onShareClick(v));
        flowerButton.setOnClickListener(v -> this.onFlowerClick(v));
    }

    private LiveHostFragment liveFragment;
    private LiveDiscussFragment discussFragment;
    /**
     * initView fills this with the two title-only tabs, which line up with the pager's two
     * fragments.
     */
    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private com.kk.taurus.playerbase.receiver.ReceiverGroup receiverGroup;
    /**
     * Receives player events. handleAssist first runs the default handling. Then code -111 stops
     * playback, -104 flips the orientation, and -100 drops out of landscape or, in portrait,
     * closes the screen.
     */
    private com.kk.taurus.playerbase.assist.OnVideoViewEventHandler assistListener = new com.kk.taurus.playerbase.assist.OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(Object assist, int eventCode, Bundle bundle) {
            handleAssist((BaseVideoView) assist, eventCode, bundle);
        }

        public void handleAssist(BaseVideoView baseVideoView, int eventCode, Bundle bundle) {
            super.onAssistHandle(baseVideoView, eventCode, bundle);
            switch (eventCode) {
                case -111:
                    videoView.stop();
                    break;
                case -104:
                    // toggle between portrait and landscape
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case -100:
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
            }
        }
    };
    /**
     * Rejects empty text and anything under 5 characters with a toast; "good" (4 characters) is
     * refused. With no network it returns without a message. Otherwise it sends the presenter a
     * request holding the user id, the live id and the text.
     */
    private void submitComment(EditText editText) {
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            ReqAddLiveDiscuss addDiscuss = new ReqAddLiveDiscuss();
            addDiscuss.setUserid(BaseApplication.getInstance().getUserId());
            addDiscuss.setLiveid(liveId);
            addDiscuss.setContent(editText.getText().toString());
            presenter.requestAddDiscuss(addDiscuss);
        }
    }

    /**
     * Set only in onConfigurationChanged, so it follows the orientation actually applied rather
     * than the one requested.
     */
    private boolean isLandscape;//true 为横屏

    /**
     * Full screen fills the parent with no margins. Otherwise the width is the screen width and
     * the height is 9/16 of it by integer division, so 1080 gives 607.
     */
    private void setVideoFullscreen(boolean isFullscreen) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        if (isFullscreen) {
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.setMargins(0, 0, 0, 0);
        } else {
            params.width = ScreenUtils.getScreenWidth();
            params.height = params.width * 9 / 16;
        }
        videoView.setLayoutParams(params);
    }

    private WriteCommentDialog commentDialog;
    private UpdateLiveDiscuss discussUpdater;
    private UpdateLiveHost hostUpdater;

    /**
     * Created once; later calls reuse the same dialog and its send listener.
     */
    private void showWriteCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendListener(editText -> submitComment(editText));
        }
        commentDialog.show(getFragmentManager(), LiveDetailsActivity.this.getLocalClassName());
    }

    /**
     * Called only from updateView when video is chosen. The receiver group gets its flags before
     * it is attached to the view. The one-item playlist uses the live URL in state 1 and the
     * replay URL otherwise, while the DataSource itself carries only id 0.
     */
    private void startPlayback(GetLiveDetailsResult result) {
        setVideoFullscreen(false);
        videoView.setEventHandler(assistListener);
        receiverGroup = PlayerManager.getInstance().getReceiverGroup(this);//创建接收器组
        receiverGroup.getGroupValue().putBoolean("network_resource", true);
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);//是否显示
        receiverGroup.getGroupValue().putBoolean("is_has_next", true);
        videoView.setReceiverGroup(receiverGroup);
        PlaylistDataProvider playlistDataProvider = new PlaylistDataProvider(Arrays.asList(
                new VideoBean(result.getTitle(),result.getBannerimg(),result.getLivestate()==1?result.getVideourl():result.getReplayurl())
        ));
        videoView.setDataProvider(playlistDataProvider);
        com.kk.taurus.playerbase.entity.DataSource dataSource = new com.kk.taurus.playerbase.entity.DataSource();
        dataSource.setId(0L);
        videoView.setDataSource(dataSource);
        videoView.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the bottom content is made INVISIBLE, so it keeps its space. The flag
        // reaches the receivers only once startPlayback has created the group; on the banner path
        // the group stays null.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            setVideoFullscreen(true);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            isLandscape = false;
            setVideoFullscreen(false);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        if (receiverGroup != null) receiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back returns to portrait instead of leaving the screen.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the player with the activity, whether or not playback was started.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player, closes the live socket opened in updateView and detaches the
        // presenter, which stops its countdown.
        videoView.stopPlayback();
        SocketClient.close(true);
        presenter.onDetach();
    }

    /**
     * Title-only tab entry; initView passes 0 for both icon ids.
     */
    private class TabItem implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unselectedIcon;

        public TabItem(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }

    }
}
