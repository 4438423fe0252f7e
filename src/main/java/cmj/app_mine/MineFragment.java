/*
 * Builds the "mine" tab: a vertical RecyclerView whose header holds either the login controls or
 * the user's avatar, name and level, plus shortcut buttons and a day/night toggle, followed by
 * menu rows supplied by the presenter. initView must run before initData, because initData binds
 * the adapter to recyclerView and inflates the header into it. The presenter pushes changes back
 * through updateLoginState, updateMineView, showCallDialog and goBindingPhone. Third-party login
 * results come in through onSuccess and are passed to presenter.goOtherLogin. Screens opened with
 * REQUEST_CODE report back through onActivityResult, which also forwards every result to
 * OtherLoginUtil once that helper exists.
 */
package cmj.app_mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.adapter.MineAdapter;
import cmj.app_mine.presenter.MinePresenter;
import cmj.app_mine.contract.MineContract;
import cmj.app_mine.data.MineData;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.app_mine.user.BindingPhoneActivity;
import cmj.app_mine.user.MessageNoticeActivity;
import cmj.app_mine.user.SystemSetActivity;
import cmj.app_mine.user.UserDynamicActivity;
import cmj.baselibrary.common.BaseActivity2;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.dialog.CallDialog;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.OtherLoginUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.Collections;

public class MineFragment extends BaseFragment implements MineContract.View, OtherLoginUtil.OtherMessageListener {

    /**
     * Set in initView; initData and createHeaderView need it to be non-null.
     */
    private RecyclerView recyclerView;
    private ImageView loginHeaderImage; // 登录
    private TextView loginButton;   // 登录
    private TextView loginTipView;  // 注册新用户
    private TextView wechatLoginView;   // 微信登录
    private TextView sinaLoginView; // 新浪登录
    private TextView qqLoginView;   // QQ登录
    private ImageView headerImage;  // 头像
    private TextView userNameView;  // 用户名
    private TextView userLevelView; // 用户等级
    private TextView messageNumView;    // 消息数量
    private CheckedTextView dayNightCheck;  // 日夜切换

    /**
     * Assigned only in attachPresenter, which setPresenter calls. initData reads it right after
     * constructing MinePresenter, so that construction must already have led to setPresenter.
     */
    private MineContract.Presenter presenter;
    /**
     * Created by the first third-party login click and reused afterwards. Until then it is null,
     * and onActivityResult skips forwarding.
     */
    private OtherLoginUtil otherLoginUtil;
    /**
     * The latest message from onSuccess, handed to BindingPhoneActivity. It is still null if
     * goBindingPhone runs before any onSuccess.
     */
    private OtherLoginMessage otherLoginMessage;
    private MineAdapter adapter;

    /**
     * Shared by the profile and message-center launches; onActivityResult tells them apart only by
     * result code.
     */
    private static final int REQUEST_CODE = 255;

    @Override
    public void setPresenter(Object presenter) {
        // Any object that is not a MineContract.Presenter throws ClassCastException here.
        attachPresenter((MineContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new MinePresenter(activity, this);
        // The row list comes from the presenter, and the adapter renders it in order, so the click
        // cases below depend on that list's order.
        adapter = new MineAdapter(R.layout.mine_layout_mine_fragment_list_item, presenter.getMineListData());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);

        // The header is added after binding; the cases below treat position as an index into
        // adapter.getData(), as case 2 shows.
        adapter.addHeaderView(createHeaderView());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            switch (position) {
                case 0: // 金币商城
                    // 判断网络，然后进行跳转
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        ActivityUtils.startActivity(MineGoldOrderListActivity.class);
                    }
                    break;
                case 1: // 问政质疑
                    // 判断网络，然后进行跳转
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        UIRouter.getInstance().openUri(activity, "zyrm://mine/askgoverment", null);
                    }
                    break;
                case 2: // 清除缓存
                    presenter.clearCache();
                    // Replaces the stored entry, so a later rebind of row 2 also shows "0KB",
                    // while the next line updates the row that is already on screen.
                    Collections.replaceAll(adapter.getData(), adapter.getData().get(2), new MineData("清除缓存", "0KB", R.drawable.w_huancun));
                    ((TextView) view.findViewById(R.id.mMineListMessage)).setText("0KB");
                    showToastTips("清除完成", true);
                    break;
                case 3: // 联系我们
                    // May show nothing if the presenter has no usable contact number.
                    showCallDialog();
                    break;
                case 4: // 设置中心
                    ActivityUtils.startActivity(SystemSetActivity.class);
                    break;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Binds the presenter again each time the tab becomes visible, so the login state and
            // counts can refresh.
            presenter.bindPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_mine;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
    }

    @Override
    protected void onLoginStateChanged(boolean isLoggedIn) {
        updateLoginState(isLoggedIn);
    }

    @Override
    public View getStatusLayout(int layout) {
        return null;
    }

    /**
     * 添加头部View
     * @return
     */
    private View createHeaderView() {
        // Passes recyclerView as parent only for layout params; attachToRoot is false because the
        // adapter attaches the header itself.
        View headerView = getLayoutInflater().inflate(R.layout.mine_layout_mine_fragment_header, recyclerView, false);
        dayNightCheck = headerView.findViewById(R.id.mDayNight);
        headerImage = headerView.findViewById(R.id.mUserHeader);    // 头像
        // 登录，返回状态
        loginHeaderImage = headerView.findViewById(R.id.mMineHeaderLogin);   // 登录
        loginButton = headerView.findViewById(R.id.mMineLogin);             // 登录
        loginTipView = headerView.findViewById(R.id.mMineLoginTip);         // 注册
        wechatLoginView = headerView.findViewById(R.id.mMineLoginWechat);   // 微信登录
        sinaLoginView = headerView.findViewById(R.id.mMineLoginSina);   // 新浪登录
        qqLoginView = headerView.findViewById(R.id.mMineLoginQQ);   // QQ登录
        // 登录，返回状态
        userNameView = headerView.findViewById(R.id.mMineUserName);  // 用户名
        userLevelView = headerView.findViewById(R.id.mMineUserLevel);// 用户等级
        messageNumView = headerView.findViewById(R.id.mMineMessageNum);     // 消息数量

        // The toggle's first state and label follow the application's night mode, not any saved
        // state of the view.
        dayNightCheck.setChecked(BaseApplication.getInstance().isNightMode());
        dayNightCheck.setText(dayNightCheck.isChecked() ? "夜间" : "日间");

        // The header image and the login button both open the same login URI.
        loginHeaderImage.setOnClickListener(this::onLoginHeaderClick);
        loginButton.setOnClickListener(this::onLoginButtonClick);
        loginTipView.setOnClickListener(this::onRegisterClick);
        wechatLoginView.setOnClickListener(this::onWechatLoginClick);
        sinaLoginView.setOnClickListener(this::onSinaLoginClick);
        qqLoginView.setOnClickListener(this::onQqLoginClick);

        headerImage.setOnClickListener(this::onAvatarClick);
        userNameView.setOnClickListener(this::onUserNameClick);
        userLevelView.setOnClickListener(this::onUserLevelClick);

        headerView.findViewById(R.id.mMineGoldMall).setOnClickListener(this::onGoldMallClick);  // 金币商城
        headerView.findViewById(R.id.mMineCollect).setOnClickListener(this::onCollectClick);    // 我的收藏
        headerView.findViewById(R.id.mMineHistory).setOnClickListener(this::onHistoryClick);    // 浏览历史
        headerView.findViewById(R.id.mMineMessage).setOnClickListener(this::onMessageClick);    // 消息中心
        headerView.findViewById(R.id.mMineSign).setOnClickListener(this::onSignClick);          // 签到中心
        dayNightCheck.setOnClickListener(this::onDayNightClick);                                // 日夜切换
        return headerView;
    }

    /**
     * 跳转登录
     * @param view
     */
    private void onLoginHeaderClick(View view) {
        UIRouter.getInstance().openUri(activity, "zyrm://mine/login", null);
    }

    private void onLoginButtonClick(View view) {
        UIRouter.getInstance().openUri(activity, "zyrm://mine/login", null);
    }

    private void onRegisterClick(View view) {
        UIRouter.getInstance().openUri(activity, "zyrm://mine/register", null);
    }

    private void onWechatLoginClick(View view) {
        // The three third-party buttons share one OtherLoginUtil, so its listener is set only
        // once.
        if (otherLoginUtil == null) {
            otherLoginUtil = new OtherLoginUtil(activity);
            otherLoginUtil.setOtherMessageListener(this);
        }
        otherLoginUtil.wechatLogin();
    }

    private void onSinaLoginClick(View view) {
        if (otherLoginUtil == null) {
            otherLoginUtil = new OtherLoginUtil(activity);
            otherLoginUtil.setOtherMessageListener(this);
        }
        otherLoginUtil.sinaLogin();
    }

    private void onQqLoginClick(View view) {
        if (otherLoginUtil == null) {
            otherLoginUtil = new OtherLoginUtil(activity);
            otherLoginUtil.setOtherMessageListener(this);
        }
        otherLoginUtil.qqLogin();
    }

    private void onAvatarClick(View view) {
        // Avatar, name and level all open the profile screen for a result; its outcome is handled
        // under REQUEST_CODE in onActivityResult.
        UIRouter.getInstance().openUri(activity, "zyrm://mine/userdynamic", null, REQUEST_CODE);
    }

    private void onUserNameClick(View view) {
        UIRouter.getInstance().openUri(activity, "zyrm://mine/userdynamic", null, REQUEST_CODE);
    }

    private void onUserLevelClick(View view) {
        UIRouter.getInstance().openUri(activity, "zyrm://mine/userdynamic", null, REQUEST_CODE);
    }

    /**
     * 跳转到金币商城
     * @param view
     */
    private void onGoldMallClick(View view) {
        // 判断网络，然后进行跳转
        if (NetworkUtils.isNetworkAvailable(activity)) {
            UIRouter.getInstance().openUri(activity, "zyrm://mine/goldmall", null);
        }
    }

    /**
     * 跳转到收藏
     * @param view
     */
    private void onCollectClick(View view) {
        // 判断网络，然后进行跳转
        if (NetworkUtils.isNetworkAvailable(activity)) {
            UIRouter.getInstance().openUri(activity, "zyrm://mine/usercollect", null);
        }
    }

    /**
     * 跳转到历史
     * @param view
     */
    private void onHistoryClick(View view) {
        // 判断网络，然后进行跳转
        if (NetworkUtils.isNetworkAvailable(activity)) {
            UIRouter.getInstance().openUri(activity, "zyrm://mine/userhistory", null);
        }
    }

    /**
     * 跳转到消息中心
     * @param view
     */
    private void onMessageClick(View view) {
        // 判断网络，然后进行跳转
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The current notice counts are sent to the message center as a JSON string under the
            // key "result".
            GetUserNoticeNumResult result = presenter.getUserNoticeData();
            Bundle bundle = new Bundle();
            bundle.putString("result", JsonService.Factory.getInstance().create().toJsonString(result));
            UIRouter.getInstance().openUri(activity, "zyrm://mine/usernotice", bundle, REQUEST_CODE);
        }
    }

    /**
     * 跳转到签到
     * @param view
     */
    private void onSignClick(View view) {
        // 判断网络，然后进行跳转
        if (NetworkUtils.isNetworkAvailable(activity)) {
            UIRouter.getInstance().openUri(activity, "zyrm://mine/usersign", null);
        }
    }

    /**
     * 日夜切换
     * @param view
     */
    private void onDayNightClick(View view) {
        // The branch follows isNightMode(), not the checkbox state. The host activity must be a
        // BaseActivity2 or the cast throws.
        if (BaseApplication.getInstance().isNightMode()) {
            ((BaseActivity2) activity).hideOverlay();
            dayNightCheck.setText("日间");
            dayNightCheck.setChecked(false);
        } else {
            ((BaseActivity2) activity).showOverlay();
            dayNightCheck.setText("夜间");
            dayNightCheck.setChecked(true);
        }
    }

    /**
     * 更新登录状态
     * @param login
     */
    @Override
    public void updateLoginState(boolean login) {
        if (login){
            // Reads the user from the application, not from the presenter; the code assumes it is
            // non-null once logged in.
            GetMemberMessageResult result = BaseApplication.getInstance().getUserInfo();
            ImageLoader.loadHeadImage(activity, result.getHeadimg(), headerImage, ImageLoader.ImageScaleType.USER_HEAD);
            userNameView.setText(result.getLocke());
            // For example, glevel 3 shows as "Lv3".
            userLevelView.setText("Lv" + result.getGlevel());
            setViewsVisibility(View.GONE, loginHeaderImage, loginButton, loginTipView, wechatLoginView, qqLoginView, sinaLoginView);
            setViewsVisibility(View.VISIBLE, headerImage, userNameView, userLevelView);
        }else {
            // Logged out: the login and third-party buttons are shown and the profile views are
            // hidden.
            setViewsVisibility(View.VISIBLE, loginHeaderImage, loginButton, loginTipView, wechatLoginView, qqLoginView, sinaLoginView);
            setViewsVisibility(View.GONE, headerImage, userNameView, userLevelView);
        }
    }

    @Override
    public void goBindingPhone() {
        // Uses request code 1000, not REQUEST_CODE, so onActivityResult does not match it in any
        // branch and only forwards it to otherLoginUtil.
        startActivityForResult(BindingPhoneActivity.newIntent(activity, otherLoginMessage), 1000);
    }

    private void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    public void attachPresenter(MineContract.Presenter presenter) {
        this.presenter = presenter;
        // Binds as soon as the presenter is attached, before initData builds the adapter from it.
        this.presenter.bindPresenter();
    }

    /**
     * 更新数据
     */
    @Override
    public void updateMineView() {
        GetUserNoticeNumResult result = presenter.getUserNoticeData();
        // Adds the three unread counters. For example, 3 + 5 + 4 = 12 shows "10+", 7 shows "7" and
        // exactly 10 shows "10"; a total of 0 or less hides the badge.
        int number = result.getNewaboutmycmt() + result.getNewnotify() + result.getNewaboutmysupt();
        if (number > 0) {
            messageNumView.setVisibility(View.VISIBLE);
            messageNumView.setText(number <= 10 ? String.valueOf(number) : "10+");
        } else {
            messageNumView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示联系电话
     */
    CallDialog callDialog;
    @Override
    public void showCallDialog() {
        GetUserNoticeNumResult result = presenter.getUserNoticeData();
        // Returns without any dialog when the result is null or the contact string is missing or
        // shorter than 5 characters.
        if (!(result != null && result.getContactus() != null && result.getContactus().length() >= 5)) {
            return;
        }

        // The dialog is built once with the number seen first; later calls reuse it.
        if (callDialog == null) {
            callDialog = new CallDialog(activity, result.getContactus());
        }

        callDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_UPDATED refreshes the avatar and name, but not the level text.
        if (requestCode == REQUEST_CODE && resultCode == UserDynamicActivity.RESULT_UPDATED) {
            GetMemberMessageResult result = BaseApplication.getInstance().getUserInfo();
            ImageLoader.loadHeadImage(activity, result.getHeadimg(), headerImage, ImageLoader.ImageScaleType.USER_HEAD);
            userNameView.setText(result.getLocke());
        } else if (requestCode == REQUEST_CODE && resultCode == UserDynamicActivity.RESULT_FINISH) {
            // RESULT_FINISH switches to the same logged-out layout as updateLoginState(false).
            setViewsVisibility(View.VISIBLE, loginHeaderImage, loginButton, loginTipView, wechatLoginView, qqLoginView, sinaLoginView);
            setViewsVisibility(View.GONE, headerImage, userNameView, userLevelView);
        } else if (requestCode == REQUEST_CODE && resultCode == MessageNoticeActivity.RESULT_CODE) {
            presenter.updateMessageNotice();
        }

        // Every result reaches the login helper, whatever its request code, once the helper has
        // been created.
        if (otherLoginUtil != null) {
            otherLoginUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(OtherLoginMessage message) {
        // Stored before calling the presenter, so the message is ready if the presenter then calls
        // goBindingPhone.
        otherLoginMessage = message;
        presenter.goOtherLogin(message);
    }
}
