/*
 * ApiClient.post calls onStart on the caller's thread, then onResponse or onFailure runs on the
 * main thread. Both routes end in deliver, so each call gives the presenter exactly one
 * onProcessResultBean and, only on success, one onProcessResult. The records' type is read from
 * the generic superclass of the ProcessArrayCallBack subclass.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.BaseArrayResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Parses the server's answer into a BaseArrayResult of the records' type and hands it to the
 * presenter's ProcessArrayCallBack. A refusal, or a call that got no answer, reaches the view (when
 * there is one) as a toast; with showLoadState the view's load state also follows the call:
 * loading, then success or error.
 */
public class SimpleArrayCallBack<T> implements ApiCallBack {
    private final BaseView view;
    private final ProcessArrayCallBack<T> callBack;
    private final boolean showLoadState;

    public SimpleArrayCallBack(BaseView view, ProcessArrayCallBack<T> callBack) {
        this(view, callBack, false);
    }

    public SimpleArrayCallBack(BaseView view, ProcessArrayCallBack<T> callBack, boolean showLoadState) {
        this.view = view;
        this.callBack = callBack;
        this.showLoadState = showLoadState;
    }

    /**
     * Called by ApiClient when the call starts.
     */
    public void onStart() {
        if (view != null && showLoadState) {
            view.showLoadingState();
        }
    }

    @Override
    public void onResponse(String body) {
        BaseArrayResult<T> result = null;
        try {
            // The TypeReference's type variable is filled with recordType(), so a callback written
            // as an anonymous ProcessArrayCallBack<X> gets a list of X rather than fastjson JSON
            // objects.
            result = JSON.parseObject(body, new TypeReference<BaseArrayResult<T>>(recordType()) {
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // An unparsable or null body is treated like a failed call, so the presenter still hears
        // of it.
        if (result == null) {
            onFailure(new IllegalStateException("no answer"));
            return;
        }
        deliver(result);
    }

    /**
     * A call that got no answer is delivered as a refusal with the network message.
     */
    @Override
    public void onFailure(Exception error) {
        BaseArrayResult<T> result = new BaseArrayResult<>();
        result.msg = "网络连接失败，请稍后重试";
        deliver(result);
    }

    private void deliver(BaseArrayResult<T> result) {
        if (view != null && showLoadState) {
            if (result.isSuccessRequest()) {
                view.showSuccessLayout();
            } else {
                view.showErrorState();
            }
        }
        callBack.onProcessResultBean(result);
        if (result.isSuccessRequest()) {
            // A success without data still reaches onProcessResult, as an empty list.
            callBack.onProcessResult(result.data != null ? result.data : new ArrayList<>());
        } else if (view != null) {
            view.showToastTips(result.msg);
        }
    }

    private Type recordType() {
        Type type = callBack.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // Only the first type argument counts; a type variable or wildcard there falls back to
            // Object.class, as does a callback class whose superclass is not parameterized.
            Type record = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (record instanceof Class || record instanceof ParameterizedType) {
                return record;
            }
        }
        return Object.class;
    }
}
