/*
 * Shows a swipeable gallery of image URLs with an "n/total" title that follows the current page,
 * and saves the current image on request. The paths and start index come from routed intent
 * fields; when those are absent, initData falls back to the saved-instance bundle. initData uses
 * the adapter, pager and header that initView creates, so initView has to run first. Saving goes
 * through four steps: the header's right button, a confirm dialog, a storage-permission request,
 * then a download of mPaths[mPositon], or a settings dialog if permission is refused.
 */
package cmj.app_news.ui.news;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cmj.app_news.R;
import cmj.app_news.adapter.PhotoPagerAdapter2;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.util.FileUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.StatusBarUtils;
import cmj.baselibrary.util.WindowUtils;
import cmj.baselibrary.weight.HackyViewPager;
import cmj.baselibrary.weight.TopHeadView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@RouteNode(path = "/scanimage")
public class ScanNewsImageActivity extends BaseActivity {

    /**
     * 上一个页面传递过来的图片地址
     */
    @Autowired
    String[] mPaths;
    @Autowired
    int mPositon = 0;
    private TopHeadView topHeadView;
    private HackyViewPager viewPager;
    private PhotoPagerAdapter2 imageAdapter;
    private static final String URL_KEY = "Base_url";
    private static final String POSITION_KEY = "position";
    private CommonDialog permissionDialog;
    private RxPermissions rxPermissions;

    /**
     * Builds an explicit intent that carries the URL array under URL_KEY and the start index under
     * POSITION_KEY.
     */
    public static Intent newIntent(Context context, String[] urls, int position) {
        Intent intent = new Intent();
        intent.putExtra(URL_KEY, urls);
        intent.putExtra(POSITION_KEY, position);
        intent.setClass(context, ScanNewsImageActivity.class);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The saved bundle is read only when injection left mPaths null. It uses the same two keys
        // as newIntent.
        if (mPaths == null && savedInstanceState != null) {
            mPaths = savedInstanceState.getStringArray(URL_KEY);
            mPositon = savedInstanceState.getInt(POSITION_KEY);
        }
        // With no paths the pager stays empty and no page listener is attached.
        if (mPaths == null)
            return;

        imageAdapter.setUrls(mPaths);
        // The title is 1-based: index 0 of 5 images shows "1/5".
        topHeadView.setTitle((mPositon + 1) + "/" + mPaths.length);
        // Passing false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(mPositon, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping mPositon in step with the visible page is what makes a save pick the
                // image on screen.
                ScanNewsImageActivity.this.mPositon = position;
                topHeadView.setTitle((position + 1) + "/" + mPaths.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        //顶部状态栏背景设置
        StatusBarUtils.setColor(this, Color.parseColor("#000000"));
        // The status bar is styled here, before the layout id is returned.
        WindowUtils.applyStatusBar(this, shouldApplyStatusBar());
        return R.layout.news_activity_scan_news_iamge;

    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, Color.BLACK);
        topHeadView = findViewById(R.id.mTopHeadView);
        // The header's right button opens the save confirmation.
        topHeadView.setRightClickListener(view -> showSaveDialog(view));
        viewPager = findViewById(R.id.mViewPager);
        // onPhotoTap is a no-op, so photo taps have no effect.
        imageAdapter = new PhotoPagerAdapter2(ScanNewsImageActivity::onPhotoTap);
        viewPager.setAdapter(imageAdapter);
    }

    private CommonDialog saveDialog;

    private void showSaveDialog(View v) {
        // The dialog is built once on first use and reused after that.
        if (saveDialog == null) {
            saveDialog = CommonDialog.newInstance("提示", "保存图片", "#686868", "#f16822");
            saveDialog.setOnConfirmListener(this::onSaveConfirmed);
        }

        saveDialog.show(getFragmentManager(), ScanNewsImageActivity.class.getSimpleName());
    }

    /**
     * The command string is ignored. Confirming starts the permission request, then closes the
     * dialog.
     */
    private void onSaveConfirmed(String cmd) {
        requestSaveImage();
        saveDialog.dismiss();
    }

    private void requestSaveImage() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Both storage permissions are requested together, and onNext receives whether they were
        // granted.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        onPermissionResult(granted);
                    }


                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            // The download is posted to a Handler on the looper of the thread that
                            // delivers the result, so it runs after this callback returns.
                            new Handler().post(() -> saveCurrentImage());
                        } else {
                            //提示打开权限
                            if (permissionDialog == null) {
                                // On refusal, a lazily built dialog with default button colours
                                // points the user to the system settings.
                                permissionDialog = CommonDialog.newInstance("无法访问您的相册", "请前往系统设置打开手机存储权限", null, null);
                                permissionDialog.setOnConfirmListener(this::onPermissionDialogConfirm);
                            }
                            permissionDialog.show(getFragmentManager(), ScanNewsImageActivity.class.getSimpleName() + "Permissions");
                        }
                    }

                    private void saveCurrentImage() {
                        // Downloads the URL at the current page into the "altas/" folder. It
                        // relies on mPositon having been set by the page listener.
                        FileUtils.download("altas/", mPaths[mPositon]);
                    }


                    private void onPermissionDialogConfirm(String command) {
                        // Opens this app's system settings page, then closes the prompt.
                        NetworkUtils.openAppSettings(ScanNewsImageActivity.this);
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Does nothing, so tapping a photo has no effect.
     */
    private static void onPhotoTap(ImageView v, float x, float y) {
    }

}
