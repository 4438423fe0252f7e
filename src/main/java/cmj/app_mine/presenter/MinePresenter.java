/*
 * Drives the "mine" screen. On bind, it requests the logged-in user's profile and, without waiting
 * for it, the unread notice counts. The first count record is cached, and the view reads it
 * through getUserNoticeData after updateMineView. The presenter also builds the fixed menu list
 * once, clears Glide's cache and a downloaded-web-image folder, and performs third-party login,
 * sending the user to phone binding when the server rejects it. Every view call goes through
 * mView, which onDetach sets to null.
 */
package cmj.app_mine.presenter;

import android.content.Context;
import android.os.Environment;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineContract;
import cmj.app_mine.data.MineData;
import cmj.app_mine.user.SystemMessageActivity;
import cmj.app_mine.user.UserCommentSupportActivity;
import cmj.app_mine.util.LoginTimeUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetUserNoticeNum;
import cmj.baselibrary.data.request.ReqOtherLogin;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.FileUtils;
import cmj.baselibrary.util.GlideCacheUtil;
import cmj.baselibrary.util.SharedPrefsUtils;
import cmj.baselibrary.weight.web.DownloadWebImgTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the "mine" screen. The notice request it sends is built anew by each
 * updateMessageNotice.
 */
public class MinePresenter implements MineContract.Presenter{

    private MineContract.View mView;
    private Context context;
    private ReqGetUserNoticeNum req;
    /**
     * Built lazily by getMineListData and then kept, so the cache-size text inside it is measured
     * only on the first call.
     */
    private List<MineData> mMineData;
    /**
     * Null until the first notice response arrives, and after that holds only element 0 of the
     * latest response.
     */
    private GetUserNoticeNumResult mNoticeData;

    public MinePresenter(Context context, MineContract.View view) {
        this.context = context;
        this.mView=view;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The profile is requested only when logged in, with the userid concatenated by hand into
        // a JSON string rather than passed as a request object.
        if(BaseApplication.getInstance().isLoggedIn()){
            /**
			 * 更新用户的个人信息
			 */
            ApiClient.getApiClientInstance(context).getUserData("{\"userid\":" + BaseApplication.getInstance().getUserId() + "}",new SimpleArrayCallBack<GetMemberMessageResult>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                    // Assumes the response has at least one element. The first element replaces
                    // the app-wide user data before the view switches to the logged-in state.
                    BaseApplication.getInstance().setUserData(data.get(0));
                    mView.updateLoginState(true);
                }
            }));
        }
        // Runs whether or not the user is logged in and does not wait for the profile response, so
        // the notice request may be built from user info held before that refresh.
        updateMessageNotice();
    }

    @Override
    public void onDetach() {
        if(mView!=null){
            mView=null;
        }
    }

    @Override
    public List<MineData> getMineListData() {
        // Later calls return the same list instance, so entries keep this order and the cache-size
        // text measured at first build.
        if(mMineData==null){
            mMineData=new ArrayList<>();
            mMineData.add(new MineData("我的订单","", R.drawable.w_dingdan));
            mMineData.add(new MineData("我的问政","", R.drawable.wo_wenzheng));
            mMineData.add(new MineData("清除缓存",GlideCacheUtil.getInstance().getCacheSize(BaseApplication.getInstance()),R.drawable.w_huancun));
            mMineData.add(new MineData("联系我们","",R.drawable.w_dianhua));
            mMineData.add(new MineData("系统设置","", R.drawable.w_xitong));
		}
		return mMineData;
    }

    @Override
    public void clearCache() {
        GlideCacheUtil.getInstance().clearImageAllCache(BaseApplication.getInstance());
        // Besides Glide's image cache, this deletes everything in the folder named by
        // DownloadWebImgTask.location under the zyrm directory of external storage.
        FileUtils.deleteAllInDir(Environment.getExternalStorageDirectory()+"/zyrm/"+DownloadWebImgTask.location);
    }

    @Override
    public void goOtherLogin(OtherLoginMessage message) {
        ReqOtherLogin req=new ReqOtherLogin();
        req.setApp(message.getApp());
        req.setOpenid(message.getOpenid());
        // The login request carries only the app and openid taken from the third-party message.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).goOtherLogin(req,new SimpleArrayCallBack<GetMemberMessageResult>(mView,new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                BaseApplication.getInstance().setUserData(data.get(0));
                // The login time is saved after the user data is stored and before the view is
                // told it is logged in.
                LoginTimeUtil.saveLoginTime();
                mView.updateLoginState(true);
            }
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                //登录未成功时去绑定手机
                if(!result.isSuccessRequest()){
                    // Any unsuccessful result leads to phone binding, while a successful one is
                    // left to onProcessResult.
                    mView.goBindingPhone();
                }
            }
        }));
    }

    @Override
    public GetUserNoticeNumResult getUserNoticeData() {
        return mNoticeData;
    }

    @Override
    public void updateMessageNotice() {
        // Rebuilt for every count. For a logged-out user it carries no userid and no last-read
        // times, but the notice request below is still sent.
        req=new ReqGetUserNoticeNum();
        if(BaseApplication.getInstance().isLoggedIn()){
            GetMemberMessageResult member=BaseApplication.getInstance().getUserInfo();
            req.userid=member.getUserid();
            //更新通知消息的时间，设置默认值
            if (SharedPrefsUtils.getInstance().contains(SystemMessageActivity.TAG)){
                req.notifylasttime=SharedPrefsUtils.getInstance().getString(SystemMessageActivity.TAG);
            }
            if (SharedPrefsUtils.getInstance().contains(UserCommentSupportActivity.COMMENT_TAG)){
                req.commentlasttime=SharedPrefsUtils.getInstance().getString(UserCommentSupportActivity.COMMENT_TAG);
            }
            if (SharedPrefsUtils.getInstance().contains(UserCommentSupportActivity.SUPPORT_TAG)){
                req.supportlasttime=SharedPrefsUtils.getInstance().getString(UserCommentSupportActivity.SUPPORT_TAG);
            }
        }
        ApiClient.getApiClientInstance(context).getUserNotice(req,new SimpleArrayCallBack<GetUserNoticeNumResult>(mView,new ProcessArrayCallBack<GetUserNoticeNumResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserNoticeNumResult> data) {
                // Only the first count record is kept, and the view then reads it back through
                // getUserNoticeData.
                mNoticeData=data.get(0);
                mView.updateMineView();
            }
        },true));
    }
}
