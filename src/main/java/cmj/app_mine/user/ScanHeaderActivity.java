/*
 * Shows the current user's avatar full screen and lets the user replace it from the album or
 * camera, or save it to storage. The right header button opens a source dialog. Picking or
 * shooting goes through PictureSelector with a square crop and compression, and returns with
 * request code 188 to onActivityResult. That method hands the compressed file path to the
 * presenter for upload. updateImage records whatever URL is on screen in headImageUrl. finish
 * compares that URL with the stored user info and, if it differs, returns it to the caller with
 * RESULT_PHOTO.
 */
package cmj.app_mine.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cmj.app_mine.R;
import cmj.app_mine.contract.ScanHeaderContract;
import cmj.app_mine.dialog.ImageSourceDialog;
import cmj.app_mine.presenter.ScanHeaderPresenter;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.StatusBarUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luojilab.router.facade.annotation.RouteNode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/scanheader", desc = "浏览头像")
public class ScanHeaderActivity extends BaseActivity implements ScanHeaderContract.View {

    private ImageView headImageView;
    private ImageSourceDialog imageSourceDialog;
    /**
     * Replaced wholesale by each successful picker result rather than appended to.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private TopHeadView topHeadView;
    private RxPermissions rxPermissions;

    private ScanHeaderContract.Presenter presenter;
    /**
     * Set only in updateImage, which initView calls with the stored avatar. finish therefore
     * relies on initView having run.
     */
    private String headImageUrl;
    /**
     * Created on the first denial and reused for later ones.
     */
    private CommonDialog permissionDialog;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ScanHeaderContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new ScanHeaderPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_scan_header;
    }

    @Override
    public void initView() {
        // Sets a black status bar on this screen.
        StatusBarUtils.setColor(this, Color.parseColor("#000000"));
        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setRightClickListener(this::showImageSourceDialog);
        headImageView = findViewById(R.id.mImageView);

        updateImage(BaseApplication.getInstance().getUserInfo().getHeadimg());
    }

    /**
     * The dialog and its three listeners are created once and reused on every later tap.
     */
    private void showImageSourceDialog(View v) {
        if (imageSourceDialog == null) {
            imageSourceDialog = new ImageSourceDialog();
            imageSourceDialog.setOnAlbumClickListener(this::pickFromAlbum);
            imageSourceDialog.setOnCameraClickListener(this::takePhoto);
            imageSourceDialog.setOnSaveClickListener(this::saveHeadImage);
        }
        imageSourceDialog.show(getFragmentManager(), ScanHeaderActivity.class.getSimpleName());
    }

    /**
     * Single-image gallery pick with a 1:1 crop and compression enabled. The compressed file is
     * what onActivityResult later uploads. The dialog is dismissed right after launching.
     */
    private void pickFromAlbum(View v) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(false)
                .enableCrop(true)
                .compress(true)
                .glideOverride(160, 160)
                .previewEggs(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(true)
                .forResult(188);
        imageSourceDialog.dismiss();
    }

    /**
     * Same crop and compression settings as the album path, but it opens the camera directly. It
     * reports back under the same request code, so both sources share one result branch.
     */
    private void takePhoto(View v) {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(true)
                .forResult(188);
        imageSourceDialog.dismiss();
    }

    /**
     * Requests read and write storage together. The RxPermissions instance is created lazily and
     * reused.
     */
    private void saveHeadImage(View v) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        onPermissionResult(value);
                    }


                    // A true value lets the presenter save the currently displayed image. False
                    // shows a dialog that explains storage access is needed.
                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            presenter.save(headImageView);
                            imageSourceDialog.dismiss();
                        } else {
                            if (permissionDialog == null) {
                                permissionDialog = CommonDialog.newInstance("无法访问您的相册", "请前往系统设置打开手机存储权限", null, null);
                                permissionDialog.setOnConfirmListener(this::onPermissionDialogConfirm);
                            }
                            permissionDialog.show(getFragmentManager(), ScanHeaderActivity.class.getSimpleName());
                        }
                    }


                    // Opens this app's system settings page so the user can grant storage access,
                    // then closes the dialog.
                    private void onPermissionDialogConfirm(String s) {
                        NetworkUtils.openAppSettings(ScanHeaderActivity.this);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code first, so cancelled or failed picks fall through without
        // touching selectedMedia.
        switch (resultCode) {
            // 结果
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 188:// 图片选择
                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        // Uploads only the first item. Both pickers limit selection to one, and an
                        // empty result is skipped.
                        if (selectedMedia.size() > 0) {
                            presenter.uploadImage(selectedMedia.get(0).getCompressPath());
                        }
                        break;
                }
                break;
        }
    }


    public void attachPresenter(ScanHeaderContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateImage(String imagePath) {
        headImageUrl = imagePath;
        ImageLoader.loadImage(this, imagePath, headImageView, ImageLoader.ImageScaleType.USER_HEAD);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * When the avatar changed, the picker's cache files are deleted and the new URL is returned as
     * EXTRA_PHOTO. If it is unchanged, no result is set before closing.
     */
    @Override
    public void finish() {
        if (!headImageUrl.equals(BaseApplication.getInstance().getUserInfo().getHeadimg())) {
            PictureFileUtils.deleteCacheDirFile(this);
            Intent intent = new Intent();
            intent.putExtra(UserMessageActivity.EXTRA_PHOTO, headImageUrl);
            setResult(UserMessageActivity.RESULT_PHOTO, intent);
        }
        super.finish();
    }

    @Override
    public View getStatusLayout(int state) {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
