/*
 * Turns a local image file into the user's new head image through two chained network calls. The
 * file is uploaded first, and on success the returned msg string is sent as the head image in a
 * user-info update. When that update succeeds, the view is told to show the same path. Separately,
 * save hands an ImageView to ViewToBitmap.viewSaveToImage under the name "photo" and shows a toast
 * only on success.
 */
package cmj.app_mine.prensenter;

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
import cmj.baselibrary.util.ViewToBitmap;

import java.io.File;
import java.util.ArrayList;

public class ScanHeaderPresenter implements ScanHeaderContract.Presenter {

    private ScanHeaderContract.View mView;

    public ScanHeaderPresenter(ScanHeaderContract.View mView){
        this.mView=mView;
        // Registers itself with the view so the view can call back into this presenter.
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        if(mView!=null){
            mView=null;
        }
    }

    @Override
    public void uploadImage(String path) {
        File file = new File(path);
        // A path with no file behind it is dropped silently, with no request and no view call.
        if(file.exists()){
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file,new SimpleCallBack<>(mView, new ProcessCallBack() {
                @Override
                public void onProcessResultBean(BaseResult result) {
                    // Only state 1 counts as success, and the msg field is then treated as the
                    // uploaded image's address and passed on as the new head image.
                    if(result!=null&&result.state==1){
                        updateUserHead(result.msg);
                    }
                }
                @Override
                public void onProcessResult(Object data) {
                }
            }));
        }
    }

    @Override
    public void updateUserHead(String path) {
        ReqUpdateUserInfo req=new ReqUpdateUserInfo();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setHeadimage(path);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).updateUserInfo(req,new SimpleArrayCallBack(mView,new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
            }
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if(result!=null&&result.isSuccessRequest()){
                    // The view gets the same path that was sent in the request, not anything read
                    // from the response.
                    mView.updateImage(path);
                }
            }
        }));
    }

    @Override
    public void save(ImageView head) {
        // new Handler() binds to the calling thread's Looper, so the save runs as a later message
        // on that thread rather than inline.
        new Handler().post(() -> {
            if (ViewToBitmap.viewSaveToImage(head,"photo")){
                mView.showToastTips("保存至/zyrm/photo/photo.png");
            }
        });
    }
}
