package cmj.baselibrary.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cmj.baselibrary.R;
import cmj.baselibrary.data.request.ReqReadAdAddGold;
import cmj.baselibrary.data.request.ReqReportUsageTime;
import cmj.baselibrary.network.ApiCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client of the app's server: each call posts its request as JSON to the base URL (the setting
 * R.string.base_api_url) plus the call's name, on a background thread, and hands the answer to its
 * callback on the main thread.
 */
public class ApiClient {
    private static ApiClient instance;
    private final String baseUrl;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiClient(Context context) {
        baseUrl = context.getString(R.string.base_api_url);
    }

    public static synchronized ApiClient getApiClientInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    /** The gold reward for reading an ad. */
    public void readAdGold(ReqReadAdAddGold req, SimpleArrayCallBack callBack) {
        post("readAdGold", req, callBack);
    }

    /** How long the app was used. */
    public void reportUsageTime(ReqReportUsageTime req, SimpleArrayCallBack callBack) {
        post("reportUsageTime", req, callBack);
    }

    /** The ads shown in a dialog when the app starts. */
    public void getScreenAdList(String json, SimpleArrayCallBack callBack) {
        post("getScreenAdList", json, callBack);
    }

    /** The newest version of the app. */
    public void getVersionMessage(String json, SimpleArrayCallBack callBack) {
        post("getVersionMessage", json, callBack);
    }

    private void post(String call, Object request, SimpleArrayCallBack callBack) {
        callBack.onStart();
        String body = request == null ? "{}" : request instanceof String ? (String) request : JSON.toJSONString(request);
        send(call, "application/json; charset=utf-8", body.getBytes(java.nio.charset.StandardCharsets.UTF_8), callBack);
    }

    private void send(String call, String contentType, byte[] body, ApiCallBack callBack) {
        executor.execute(() -> {
            try {
                String answer = exchange(call, contentType, body);
                mainHandler.post(() -> callBack.onResponse(answer));
            } catch (IOException e) {
                mainHandler.post(() -> callBack.onFailure(e));
            }
        });
    }

    private String exchange(String call, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + call).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + call);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
