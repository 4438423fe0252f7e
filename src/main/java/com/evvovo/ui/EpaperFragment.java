/*
 * Hosts a web-based e-paper page in a TWebView and surrounds it with native controls. initView
 * sets up the WebView's clients, two JavaScript bridges, a long-press menu and the back and share
 * buttons. initData then writes a uid cookie for the host when a user is logged in, and loads the
 * home page half a second later. Page start and finish callbacks from TWebViewClient drive the
 * progress bar and the back button's visibility. Long-pressing an image opens a popup: position 0
 * forwards the image URL, and position 1 saves the image after a storage permission request.
 */
package com.evvovo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.network.Algorithm;
import cmj.baselibrary.util.FileUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.ScreenUtils;
import cmj.baselibrary.util.WebSettingsUtils;
import cmj.baselibrary.util.WebViewUtils;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.OnPageStateListener;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.evvovo.R;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 电子报页面
 */

public class EpaperFragment extends BaseFragment
        implements OnPageStateListener {

    /**
     * Shown while a page loads, and also used as the anchor view for the long-press popup.
     */
    private ProgressBar progressBar;
    /**
     * Created in initView, then released and set to null in onDestroyView.
     */
    private TWebView webView;
    /**
     * Visible only while the WebView has history to go back to; onPageFinished and onBackClick
     * keep this up to date.
     */
    private AppCompatImageButton backButton;
    private AppCompatImageButton shareButton;

    private ShareDialog shareDialog;
    /**
     * Built on the first denied permission request and reused for every later denial.
     */
    private CommonDialog storagePermissionDialog;
    /**
     * Share dialog for an image chosen by long press; a new one replaces it each time an image is
     * forwarded.
     */
    private ShareDialog longPressShareDialog;
    /**
     * Kept as a field so initView can hand it the progress bar after installing it.
     */
    private TWebChromeClient webChromeClient;
    /**
     * Created lazily the first time an image save is requested.
     */
    private RxPermissions rxPermissions;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_epaper;
    }

    @Override
    public void initData(Bundle bundle) {
        // The first load waits 500 ms, and syncCookie runs synchronously right after this line, so
        // the uid cookie is stored before the request goes out. This relies on initView having
        // already assigned webView.
        webView.postDelayed(this::loadHomePage, 500);
        syncCookie("http://epaper.example");
    }

    private void loadHomePage() {
        webView.loadUrl("http://epaper.example");
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void initView() {
        progressBar = rootView.findViewById(R.id.mProgress);
        progressBar.setEnabled(false);

        webView = rootView.findViewById(R.id.mWebView);
        // Below API 21 (Lollipop), the WebView gets the extra WebSettingsUtils setup before the
        // common initialisation.
        if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            WebSettingsUtils.setup(webView, true);
        }
        // webview设置
        WebViewUtils.initWebView(webView, activity);
        // 设置WebView下载模式
        webView.setDownloadListener(new TDownloadListener());
        // webChromeClient
        webView.setWebChromeClient(
                webChromeClient = new TWebChromeClient(activity));
        // The chrome client reports load progress into the bar; onPageStarted and onPageFinished
        // control when it is visible.
        webChromeClient.setProgressBar(progressBar);
        // Passing this as the OnPageStateListener routes page start and finish events to
        // onPageStarted and onPageFinished.
        webView.setWebViewClient(new TWebViewClient(activity, webView, false, this));

        // 注册供网页调用的JS接口
        webView.addJavascriptInterface(new AppWebJavaScript(activity, webView), "jsInterfaceGo");
        // The same bridge type is exposed under two names, each as its own instance, so pages can
        // call either name.
        webView.addJavascriptInterface(new AppWebJavaScript(activity, webView), "jsInterfaceName");

        //webview界面的长按事件
        webView.setOnLongClickListener(this::onWebLongClick);

        backButton = rootView.findViewById(R.id.mBackIB);
        shareButton = rootView.findViewById(R.id.mShareIB);
        //导航
        backButton.setOnClickListener(this::onBackClick);
        shareButton.setOnClickListener(this::onShareClick);
    }

    /**
     * Consumes the long press only when the hit is an image. With no hit result, or any other hit
     * type, it returns false and the WebView's default handling runs.
     */
    private boolean onWebLongClick(View v) {
        WebView.HitTestResult result = ((TWebView) v).getHitTestResult();
        if (null == result) {
            return false;
        }
        int type = result.getType();
        //图片类型，Extra为触摸点图片的URL
        if (type == WebView.HitTestResult.IMAGE_TYPE) {
            //此处添加转发和保存图片功能
            ListPopupWindow window = new ListPopupWindow(activity);
            window.setWidth(ScreenUtils.getScreenWidth());
            window.setHeight(ListPopupWindow.WRAP_CONTENT);
            // 设置popupwindow背景
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.white)));
            //设置popupwindow的锚点，即popupwindow会基于哪个view展示
            window.setAnchorView(progressBar);
            // 用于实现弹出菜单以外区域可以相应点击事件
            window.setModal(false);
            window.setAdapter(new WebPopupAdapter());
            // The hit result and the window are captured so the chosen item can read the image URL
            // and close the popup.
            window.setOnItemClickListener((adapterView, view, position, id) -> onMenuItemClick(result, window, adapterView, view, position, id));
            window.show();
            return true;
        }
        return false;
    }

    /**
     * Position 0 forwards and position 1 saves, matching the item order in WebPopupAdapter; any
     * other position just closes the popup. The popup is dismissed at once, before the permission
     * result arrives.
     */
    private void onMenuItemClick(WebView.HitTestResult result, ListPopupWindow window, AdapterView adapterView, View view, int position, long id) {
        switch (position) {
            case 0: // 转发
                // Only the image URL from the hit result is shared; title and description are
                // empty.
                longPressShareDialog = ShareDialog.newInstance(new ShareData("", "", result.getExtra(), null));
                longPressShareDialog.show(activity.getFragmentManager(), getClass().getSimpleName() + (new Random(100L)).nextInt());
                break;
            case 1: // 保存图片
                if (null == rxPermissions)
                    rxPermissions = new RxPermissions(activity);
                // Asks for read and write storage together; RxPermissions emits a single Boolean
                // that is true only when both are granted.
                rxPermissions
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                //保存图片
                                if (granted) {
                                    // Posted to a Handler on the current thread's looper, so the
                                    // download of the image URL into "download/" starts on a later
                                    // pass of that looper.
                                    new Handler().post(() -> FileUtils.download("download/", result.getExtra()));
                                } else {
                                    if (null == storagePermissionDialog) {
                                        storagePermissionDialog = CommonDialog.newInstance("无法访问您的相册", "请前往系统设置打开手机存储权限", null, null);
                                        storagePermissionDialog.setOnConfirmListener(this::onConfirm);
                                    }
                                    storagePermissionDialog.show(activity.getFragmentManager(), WebActivity.class.getSimpleName());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            // Opens the app's system settings so the user can grant storage
                            // access, then closes the prompt.
                            private void onConfirm(String content) {
                                NetworkUtils.openAppSettings(activity);
                                if (null != storagePermissionDialog) {
                                    storagePermissionDialog.dismiss();
                                }
                            }
                        });
                break;
        }
        window.dismiss();
    }

    /**
     * 返回后退
     */
    private void onBackClick(View view) {
        // Hides the back button as soon as no further history remains; onPageFinished checks it
        // again once the page has loaded.
        if (webView.canGoBack()) {
            webView.goBack();
            if (!webView.canGoBack()) {
                backButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 分享
     */
    private void onShareClick(View view) {
        // The page title is used as both the share title and the description, with the current URL
        // as the link and no image.
        shareDialog = ShareDialog.newInstance(new ShareData(webView.getTitle(), webView.getTitle(), null, webView.getUrl()));
        shareDialog.show(activity.getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onPageStarted() {
        // Shown on every page load; onPageFinished hides it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished() {
        // Set to 100 so the bar shows as complete for the 200 ms before hideProgressBar removes
        // it.
        progressBar.setProgress(100);
        progressBar.postDelayed(this::hideProgressBar, 200);
        // Checked after every load, so links followed inside the page show the button as well.
        backButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Does nothing when no user is logged in. For a logged-in user it DES-encrypts the user id,
     * URL-encodes it and stores it as a uid cookie on the host of url, for example
     * "epaper.example" for the address initData passes. Any exception is caught and printed, and
     * the page then loads without the cookie.
     */
    private void syncCookie(String url) {
        //同步Cookie
        if (BaseApplication.getInstance().isLoggedIn())
            try {
                String uId = Algorithm.DesEncrypt(BaseApplication.getInstance().getUserId(), "DES_KEY_PLACEHOLDER");
                //首先创建CookieSyncManager，创建实例的时候需要传递一个Context参数：
                CookieSyncManager.createInstance(activity);
                //接着通过CookieManager的getInstance方法来获取到CookieManager的实例
                CookieManager cookieManager = CookieManager.getInstance();
                //然后调用setAcceptCookie 方法来设置接收Cookie
                cookieManager.setAcceptCookie(true);
                //移除已存在的会话Cookie
                cookieManager.removeSessionCookie();

                cookieManager.setCookie(Uri.parse(url).getHost(), "uid=" + URLEncoder.encode(uId, "UTF-8"));//设置账号到Cookie
                // Flushes the cookie store so the request made later by loadHomePage carries the
                // new value.
                CookieSyncManager.getInstance().sync();

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onDestroyView() {
        // The null check means the teardown below runs only once for each WebView.
        if (null != webView) {
            //加载空白内容
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearFormData();
            //在销毁该WebView之前删除缓存目录，再调用destroy()
            activity.getCacheDir().delete();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // super runs last, after the WebView has been released.
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //监听返回
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled. With history, the page goes back and the key is
                // consumed; otherwise false lets the activity perform its normal back action.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    //执行返回操作
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Adapter for the two long-press items; their order fixes the positions that onMenuItemClick
     * switches on.
     */
    private class WebPopupAdapter extends BaseAdapter {
        private List<String> items = Arrays.asList("转发", "保存图片");

        @Override
        public int getCount() {
            return null != items ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; items are told apart by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated once and its title view is cached in a ViewHolder tag; recycled
            // rows reuse that holder.
            if (null == convertView) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.app_layout_web_pop_item, null);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.mTitle);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The colour is set on every bind, so recycled rows always show the same grey.
            holder.titleView.setTextColor(getResources().getColor(R.color.base_title_gray));
            String title = items.get(position);
            holder.titleView.setText(title);

            return convertView;
        }

        private class ViewHolder {
            TextView titleView;
        }
    }
}
