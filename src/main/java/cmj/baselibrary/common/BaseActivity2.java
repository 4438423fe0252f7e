/*
 * Base activity whose onCreate runs a fixed sequence: it injects autowired fields, reads the
 * exit-dialog flag from the launching Intent, inflates the subclass layout and styles the status
 * and navigation bars, then calls initView before initData. The state-layout and toast helpers
 * forward to a StatusLayoutManager, which stays null until initStatusLayout builds it. A dimming
 * overlay window follows the application-wide night-mode flag: onResume syncs it with that flag,
 * showOverlay and hideOverlay toggle it, and isOverlayShown records whether the overlay view is
 * attached. Other lifecycle callbacks feed the analytics, push and share SDKs, check the package
 * signature, and show a warning dialog at pause when another package owns the top activity.
 */
package cmj.baselibrary.common;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cmj.baselibrary.R;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.SignatureUtils;
import cmj.baselibrary.util.StatusBarUtils;
import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.util.WindowUtils;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;
import cmj.baselibrary.weight.statuslayoutmanager.StatusLayoutManager;

import com.luojilab.component.componentlib.service.AutowiredService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public abstract class BaseActivity2 extends FragmentActivity implements FragmentActivityViewImpl, ContractImpl, LoadImpl {



    /**
     * createArguments writes under this key and readExtras reads under it, so the two stay paired
     * through the launching Intent.
     */
    private static final String EXIT_DIALOG_KEY = "BUNDLE_KEY_IS_EXIT_DIALOG";

    /**
     * Set by readExtras during onCreate and stays false when the Intent has no extras or lacks the
     * key.
     */
    protected boolean isExitDialog;
    /**
     * Every show method checks this for null, so calls made before initStatusLayout are silently
     * ignored.
     */
    protected StatusLayoutManager statusLayoutManager;    //状态布局管理器


    /**
     * Assigned in onCreate and returned by getSelfContext, so it is null before onCreate runs.
     */
    private BaseActivity2 context;
    /**
     * 获得启动带有指定参数Intent的便捷Activity启动Bundle对象
     */
    public static Bundle createArguments(boolean isExitDialog) {
        // Put on a starting Intent, for example with intent.putExtras(createArguments(true)), this
        // makes readExtras in the started activity set isExitDialog to true.
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXIT_DIALOG_KEY, isExitDialog);
        return bundle;
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isExitDialog = extras.getBoolean(EXIT_DIALOG_KEY, false);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs first so that injected fields are ready for getLayoutId, initView and
        // initData below.
        AutowiredService.Factory.getInstance().create().autowire(this);
        context = this;
        readExtras();
        // The layout is set before initView, so views can be looked up there.
        inflateContentView(getLayoutId());
        // isStatusBarEnabled is read only here, so setStatusBarEnabled changes the status bar only
        // if it is called before this point.
        StatusBarUtils.setStatusBar(this, getStatusBarColor(), isStatusBarEnabled);
        WindowUtils.setNavigationBar(this, isNavigationBarEnabled());
        initView(savedInstanceState);

        // initData gets the same extras, which is null when the Intent carries none.
        Bundle bundle = getIntent().getExtras();
        initData(bundle);

        // Starting false means the first onResume adds the overlay if night mode is already on.
        isOverlayShown = false;
        PushAgent.getInstance(this).onAppStart();//友盟推送
        // 校验安装包签名的SHA1
        String sha1 = SignatureUtils.getSignature(this, getPackageName(), "SHA1");
        String TrueSha1 = "6C:01:D1:9C:EE:5F:3E:6E:3D:50:2D:CD:97:D1:76:AA:7D:B0:2F:0A";
        // The reference is colon-separated upper case, so it is normalised first, turning "AB:CD"
        // into "abcd". The comparison therefore matches only when getSignature returns lowercase
        // hex without separators. A null result also shows the toast, and onCreate continues
        // either way.
        if (sha1 == null || !sha1.equals(TrueSha1.replaceAll(":", "").toLowerCase())) {
            ToastUtils.show((CharSequence) "安装包已被篡改，请到正规渠道下载！");
        }

    }

    /**
     * Defaults to true; onCreate passes it to StatusBarUtils, and shouldApplyStatusBar returns it.
     */
    private boolean isStatusBarEnabled = true;

    public void setStatusBarEnabled(boolean isStatusBarEnabled) {
        this.isStatusBarEnabled = isStatusBarEnabled;
    }

    /**
     * Whether this screen colours its status bar itself (setStatusBarEnabled).
     */
    protected boolean shouldApplyStatusBar() {
        return isStatusBarEnabled;
    }


    /**
     * 初始化状态布局管理器
     *
     * @param target                被加到状态布局管理器内部的View
     * @param emptyResId            用来显示“空数据”状态的布局Id
     * @param emptyText             “空数据”状态的文字
     * @param onStatusChildClickLn  状态布局子View的点击监听
     */
    @Override
    public void initStatusLayout(View target, int emptyResId, String emptyText, OnStatusChildClickListener onStatusChildClickLn) {
        // Each call builds a new manager and replaces any earlier one.
        statusLayoutManager = new StatusLayoutManager.StatusLayoutBuilder(target)
                .setEmptyLayout(emptyResId)
                .setEmptyText(emptyText)
                .setOnStatusChildClickListener(onStatusChildClickLn)
                .build();
    }

    /**
     * 初始化StatusLayout
     */
    @Override
    public void initStatusLayout(View target) {
        // Uses the builder's defaults for the empty layout, the empty text and the click listener.
        statusLayoutManager = new StatusLayoutManager.StatusLayoutBuilder(target).build();
    }

    /**
     * 设置自定义状态布局
     */
    @Override
    public void showCustomLayout(int layoutId, int... childIds) {
        if(statusLayoutManager != null) {
            statusLayoutManager.showCustomLayout(layoutId,childIds);
        }
    }

    /**
     * 切换为“空数据”状态
     */
    @Override
    public void showEmptyState() {
        if(statusLayoutManager != null) {
            statusLayoutManager.showEmptyLayout();
        }
    }

    /**
     * 切换为“加载错误”状态
     */
    @Override
    public void showErrorState() {
        if(statusLayoutManager != null) {
            statusLayoutManager.showErrorLayout();
        }
    }

    /**
     * 切换为“正在加载”状态
     */
    @Override
    public void showLoadingState() {
        if(statusLayoutManager != null) {
            statusLayoutManager.showLoadingLayout();
        }
    }

    /**
     * 恢复为“加载成功”状态
     */
    @Override
    public void showSuccessLayout() {
        if(statusLayoutManager != null) {
            statusLayoutManager.showSuccessLayout();
        }
    }

    /**
     * 显示普通Toast
     */
    @Override
    public void showToastTips(String message) {
        // A plain tip uses the failure background.
        showToastTips(message, false);
    }

    /**
     * 显示Toast
     * @param message
     * @param isSucceed 为true表示成功Toast，为false表示失败Toast
     */
    @Override
    public void showToastTips(String message, boolean isSucceed) {
        // Null or empty messages are dropped before the toast background is touched.
        if(!TextUtils.isEmpty(message)){
            // The background is set on ToastUtils before show so that this toast uses it.
            ToastUtils.setBackground(isSucceed ? R.drawable.base_toast_positive_bg : R.drawable.base_toast_negative_bg);
            ToastUtils.show(message);
        }
    }

    protected Context getSelfContext() {
        return context;
    }

    /**
     * 填充布局
     */
    protected void inflateContentView(int layoutId) {
        // With a null parent, the layout_* attributes of the XML root are not resolved against a
        // parent, and setContentView gives the view match-parent params.
        setContentView(LayoutInflater.from(this).inflate(layoutId, null));
    }

    /**
     * 获取状态栏的颜色
     */
    protected int getStatusBarColor(){
        // Opaque white by default; override to change the colour onCreate hands to StatusBarUtils.
        return Color.parseColor("#FFFFFFFF");
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default transition on
        // every finish.
        overridePendingTransition(R.anim.base_pull_in_left, R.anim.base_push_out_right);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the keyboard is hidden when the focused EditText is touched outside its
        // bounds, then the event is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isTouchOutside returns false for null.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }

        // Other actions skip super and go to the window and then onTouchEvent, the same order
        // Activity uses, minus its ACTION_DOWN-only user-interaction call.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }


    /**
     * 当前焦点View为EditText且触摸点不在其区域内时返回true
     */
    public boolean isTouchOutside(View v, MotionEvent ev) {
        // Any focus other than an EditText, including none, counts as not outside.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            // Example: an EditText at (100, 200) sized 300x80 gives left 100, right 400, top 200
            // and bottom 280. A touch at (150, 250) is inside and returns false. A touch at x 100
            // sits on the strict edge and counts as outside.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }

        return false;
    }

    /**
     * 添加的View面板
     */
    private WindowManager windowManager = null;
    private View overlayView = null;
    private WindowManager.LayoutParams overlayLayoutParams;

    private boolean isOverlayShown;  //是否显示了Overlay

    /**
     * onCreate passes this to WindowUtils.setNavigationBar; override it to return false.
     */
    protected boolean isNavigationBarEnabled() {
        return true;
    }

    @Override
    protected void onResume() {

        // A finishing activity skips the overlay sync and the analytics call.
        if (isFinishing()) {
            super.onResume();
            return;
        }

        // The global night-mode flag can change while this screen is paused, so the overlay is
        // added or removed here to match it.
        if (!isOverlayShown && BaseApplication.getInstance().isNightMode()) {
            addOverlay();
        } else if (isOverlayShown && !BaseApplication.getInstance().isNightMode()) {
            hideOverlay();
        }
        super.onResume();
        // 友盟页面时长统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟页面时长统计
        MobclickAgent.onPause(this);


        // getRunningTasks(1) asks for at most one task. The top activity's package of that task is
        // compared with this app's package, ignoring case, and a mismatch at pause shows the
        // warning dialog on this activity.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        if (list != null) {
            String myPkgName = getPackageName();
            String topActivityPkgName = list.get(0).topActivity.getPackageName();
            if (!topActivityPkgName.equalsIgnoreCase(myPkgName)) {
                //检测窗口是否被劫持
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("警告");
                builder.setPositiveButton("检测到窗口被劫持", null);
                builder.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Images loaded for this activity are cleared before super.onDestroy, and the share SDK is
        // released after it.
        ImageLoader.clear(this);
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK after normal handling, so share flows started here
        // receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 关闭夜间模式并移除Overlay
     */
    public void hideOverlay() {
        // The global flag is cleared even when no overlay is attached, so other screens remove
        // theirs on their next onResume.
        BaseApplication.getInstance().setNightMode(false);
        if (isOverlayShown) {
            // removeViewImmediate detaches synchronously, so the references can be dropped
            // straight after.
            windowManager.removeViewImmediate(overlayView);
            windowManager = null;
            overlayView = null;
            isOverlayShown = false;
        }
    }

    /**
     * 为Activity添加一个Overlay
     */
    public void showOverlay() {
        // The global flag is set before the overlay is added so that other screens add theirs on
        // resume; a repeat call while shown does nothing.
        if (!isOverlayShown) {
            BaseApplication.getInstance().setNightMode(true);
            addOverlay();
        }
    }

    //页面着色遮罩
    private void addOverlay() {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat only; older versions get the same overlay
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and focus pass through to the
            // activity beneath the overlay.
            overlayLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        } else {
            overlayLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        overlayView = new View(this);
        windowManager.addView(overlayView, overlayLayoutParams);
        // Translucent black (alpha 0x66) dims everything under the overlay.
        overlayView.setBackgroundColor(0x66000000);
        isOverlayShown = true;
    }

}
