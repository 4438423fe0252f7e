/*
 * Each request gets exactly one of these two calls, either the body or the error.
 */
package cmj.baselibrary.network;

/**
 * Where ApiClient hands an answer, on the main thread: the body the server sent, or the error that
 * kept it from coming.
 */
public interface ApiCallBack {
    void onResponse(String body);

    void onFailure(Exception error);
}
