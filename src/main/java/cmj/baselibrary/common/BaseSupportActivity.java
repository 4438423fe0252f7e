/*
 * AppCompat activity that adds checks without any layout handling. On create it compares the
 * package's SHA1 signature with a fixed value and shows a warning toast on mismatch. On resume and
 * pause it reports page time to the analytics SDK. On pause it shows a warning dialog when the top
 * activity of the front task belongs to another package.
 */
package cmj.baselibrary.common;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cmj.baselibrary.util.SignatureUtils;
import cmj.baselibrary.util.ToastUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BaseSupportActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟页面时长统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟页面时长统计
        MobclickAgent.onPause(this);

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        // Only one task is requested, and the dialog is built on this activity.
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 校验安装包签名的SHA1
        String sha1 = SignatureUtils.getSignature(this, getPackageName(), "SHA1");
        String TrueSha1 = "6C:01:D1:9C:EE:5F:3E:6E:3D:50:2D:CD:97:D1:76:AA:7D:B0:2F:0A";
        // Colons are removed and the text lowercased, so "AB:CD" becomes "abcd". A null signature
        // also shows the toast, and creation continues.
        if (sha1 == null || !sha1.equals(TrueSha1.replaceAll(":", "").toLowerCase())) {
            ToastUtils.show((CharSequence) "安装包已被篡改，请到正规渠道下载！");
        }
    }
}
