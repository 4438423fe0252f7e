/*
 * Adapts BaseActivity2's initView(Bundle) hook to ViewImpl's no-argument initView(), dropping the
 * saved state, and exposes the activity itself as its Context.
 */
package cmj.baselibrary.common;

import android.content.Context;
import android.os.Bundle;

/**
 * Activity base of the module screens: BaseActivity2 with views looked up in initView().
 */
public abstract class BaseActivity extends BaseActivity2 implements ViewImpl {

    @Override
    public void initView(Bundle savedInstanceState) {
        initView();
    }

    public Context getContext() {
        return this;
    }
}
