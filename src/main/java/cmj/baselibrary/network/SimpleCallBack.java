/*
 * Unlike the array variant, it has no load state and no onStart. A parsed answer goes to
 * onProcessResultBean first, then to onProcessResult only when state is 1. An unparsable answer or
 * a failed call reaches onProcessResultBean with the network message, plus a toast when there is a
 * view.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.BaseResult;

import com.alibaba.fastjson.JSON;

/**
 * Parses the server's answer to an upload into a BaseResult (msg: the file's URL) and hands it to
 * the presenter's ProcessCallBack. A refusal, or a call that got no answer, reaches the view (when
 * there is one) as a toast.
 */
public class SimpleCallBack<T> implements ApiCallBack {
    private final BaseView view;
    private final ProcessCallBack<T> callBack;

    public SimpleCallBack(BaseView view, ProcessCallBack<T> callBack) {
        this.view = view;
        this.callBack = callBack;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(String body) {
        BaseResult result = null;
        try {
            result = JSON.parseObject(body, BaseResult.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (result == null) {
            onFailure(new IllegalStateException("no answer"));
            return;
        }
        callBack.onProcessResultBean(result);
        if (result.state == 1) {
            // The BaseResult itself is passed as T, so T must be a type that BaseResult can be
            // assigned to.
            callBack.onProcessResult((T) result);
        } else if (view != null) {
            view.showToastTips(result.msg);
        }
    }

    @Override
    public void onFailure(Exception error) {
        BaseResult result = new BaseResult();
        result.msg = "网络连接失败，请稍后重试";
        callBack.onProcessResultBean(result);
        if (view != null) {
            view.showToastTips(result.msg);
        }
    }
}
