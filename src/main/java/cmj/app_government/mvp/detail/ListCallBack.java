/*
 * Routes a list answer to one of two hooks, choosing by the answer itself and by whether it was
 * for the first page.
 */
package cmj.app_government.mvp.detail;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;

import java.util.ArrayList;

/**
 * What a list presenter does with an answer: a page of records goes to onList; a first page that
 * comes back empty or refused goes to onEmpty (the view's empty state). The records are parsed into
 * the type argument of the anonymous subclass.
 */
abstract class ListCallBack<T> extends ProcessArrayCallBack<T> {
    private final boolean firstPage;

    ListCallBack(boolean firstPage) {
        this.firstPage = firstPage;
    }

    abstract void onList(ArrayList<T> data);

    abstract void onEmpty();

    @Override
    public void onProcessResult(ArrayList<T> data) {
        // Only the first page turns an empty list into onEmpty. On page 3, for example, an empty
        // list still reaches onList, so the presenter's list becomes empty.
        if (firstPage && data.isEmpty()) {
            onEmpty();
        } else {
            onList(data);
        }
    }

    @Override
    public void onProcessResultBean(BaseArrayResult<T> result) {
        // A refused answer for a later page calls neither hook.
        if (firstPage && !result.isSuccessRequest()) {
            onEmpty();
        }
    }
}
