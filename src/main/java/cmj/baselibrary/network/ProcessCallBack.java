/*
 * Subclasses must implement onProcessResult; overriding onProcessResultBean is optional, since its
 * default does nothing.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.data.BaseResult;

/**
 * What a presenter does with the answer of an upload: the whole result, then the result again
 * when it succeeded.
 */
public abstract class ProcessCallBack<T> {
    public abstract void onProcessResult(T result);

    public void onProcessResultBean(BaseResult result) {
    }
}
