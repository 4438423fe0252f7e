package cmj.baselibrary.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqReportUsageTime;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * The network-side helpers of the screens.
 */
public class NetworkUtils {
    /**
     * Whether the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Opens the system settings page of this app (permissions and so on).
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Tells the server how long the app was used, from start to end ("yyyy-MM-dd HH:mm:ss").
     */
    public static void reportUsageTime(Context context, String start, String end) {
        ReqReportUsageTime req = new ReqReportUsageTime();
        req.setUserid(BaseApplication.getInstance().getUserId());
        req.setStarttime(start);
        req.setEndtime(end);
        ApiClient.getApiClientInstance(context).reportUsageTime(req, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }
        }));
    }
}
