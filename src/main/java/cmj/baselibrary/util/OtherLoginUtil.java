/*
 * Fetches a user's account from QQ, WeChat or Sina through Umeng's social SDK. Each public login
 * method calls login with an SDK platform and a short app tag, and the SDK then opens the other
 * app. That app's reply must be passed back through onActivityResult before the SDK will call the
 * callback built in login. On completion, the tag and the uid, name and iconurl fields of the
 * returned map become an OtherLoginMessage for the OtherMessageListener.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.content.Intent;

import cmj.baselibrary.data.result.OtherLoginMessage;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Signs the user in through QQ, WeChat or Sina (Umeng's social SDK); the listener gets the
 * account once the other app has answered.
 */
public class OtherLoginUtil {
    private final Activity activity;
    /**
     * Read when the SDK answers, not when login starts, so setting it any time before the reply
     * still delivers the message; while it is null the result is dropped.
     */
    private OtherMessageListener listener;

    public OtherLoginUtil(Activity activity) {
        this.activity = activity;
    }

    public void setOtherMessageListener(OtherMessageListener listener) {
        this.listener = listener;
    }

    public void qqLogin() {
        login(SHARE_MEDIA.QQ, "qq");
    }

    public void wechatLogin() {
        login(SHARE_MEDIA.WEIXIN, "weixin");
    }

    public void sinaLogin() {
        login(SHARE_MEDIA.SINA, "sina");
    }

    /** The other app's answer comes back as an activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the activity's own onActivityResult, or the SDK never delivers the
        // reply and none of the callbacks in login fire.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    private void login(SHARE_MEDIA platform, String app) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                if (listener != null && data != null) {
                    // The app value is the tag passed by qqLogin, wechatLogin or sinaLogin; keys
                    // missing from the map arrive as null fields.
                    listener.onSuccess(new OtherLoginMessage(app, data.get("uid"), data.get("name"), data.get("iconurl")));
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable error) {
                // Failure only shows a toast, because the listener has no error callback; a cancel
                // tells nobody.
                ToastUtils.show("登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
            }
        });
    }

    public interface OtherMessageListener {
        void onSuccess(OtherLoginMessage message);
    }
}
