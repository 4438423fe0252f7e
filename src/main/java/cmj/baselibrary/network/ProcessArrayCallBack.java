/*
 * Lets subclasses override only the parts of the answer they need.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.data.BaseArrayResult;

import java.util.ArrayList;

/**
 * What a presenter does with an answer: the whole result first, then its records when it
 * succeeded. The records are parsed into this class's type argument.
 */
public abstract class ProcessArrayCallBack<T> {
    public abstract void onProcessResult(ArrayList<T> data);

    /**
     * The default does nothing, so only subclasses that need the whole result, such as its status,
     * override this.
     */
    public void onProcessResultBean(BaseArrayResult<T> result) {
    }
}
