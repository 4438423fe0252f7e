/*
 * Points the list adapter's load-more footer at this app's layout and at the three child views
 * that the base class switches between for loading, failure and the end.
 */
package cmj.baselibrary.weight.loadmore;

import cmj.baselibrary.R;

/**
 * The app's row under a list: loading, failed (tap to retry) or the end.
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.base_layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.mLoadMoreLoading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.mLoadMoreFail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.mLoadMoreEnd;
    }
}
