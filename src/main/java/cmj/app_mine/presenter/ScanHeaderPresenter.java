/*
 * Handles the user's avatar: uploading a new picture, saving the current one to the gallery, and
 * updating the profile. uploadImage sends a local file to the server; on a state of 1 the returned
 * msg is passed to updateUserHead. That stores it as the user's head image and, on success, tells
 * the view to show the new path. The view is registered in the constructor and cleared in
 * onDetach.
 */
package cmj.app_mine.presenter;

import android.os.Handler;
import android.widget.ImageView;

import cmj.app_mine.contract.ScanHeaderContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.ImageSaveUtils;

import java.io.File;
import java.util.ArrayList;

public class ScanHeaderPresenter implements ScanHeaderContract.Presenter {

    private ScanHeaderContract.View view;

    public ScanHeaderPresenter(ScanHeaderContract.View view) {

        this.view = view;
        // Registering through setPresenter hands this presenter to the view as soon as it is
        // built.
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void uploadImage(String path) {
        File file = new File(path);
        // A missing file is ignored silently, with no request and no message.
        if (file.exists()) {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file, new SimpleCallBack<>(view, new ProcessCallBack() {
                @Override
                public void onProcessResultBean(BaseResult result) {
                    if (null != result && result.state == 1) {
                        // On success the server returns the uploaded image's path in msg, which
                        // becomes the new head image.
                        updateUserHead(result.msg);
                    }
                }

                @Override
                public void onProcessResult(Object result) {

                }
            }));
        }
    }

    @Override
    public void updateUserHead(String path) {
        ReqUpdateUserInfo reqUpdateUserInfo = new ReqUpdateUserInfo();
        // The request changes only the head image, for the current user id.
        reqUpdateUserInfo.setUserid(BaseApplication.getInstance().getUserId());
        reqUpdateUserInfo.setHeadimage(path);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).updateUserInfo(reqUpdateUserInfo, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (null != result && result.isSuccessRequest()) {
                    //更新用户信息
                    view.updateImage(path);
                }
            }

            @Override
            public void onProcessResult(ArrayList arrayList) {

            }
        }));
    }

    @Override
    public void save(ImageView imageView) {
        // A Handler created here posts to the calling thread's looper, so the save runs after the
        // current message finishes rather than inline.
        new Handler().post(() -> saveToGallery(imageView));
    }

    private void saveToGallery(ImageView imageView) {
        // The toast appears only when ImageSaveUtils reports the save worked; a failed save shows
        // nothing.
        if (ImageSaveUtils.saveImage(imageView, "photo", true)) {
            view.showToastTips("保存至/zyrm/photo/photo.png");
        }
    }

}
