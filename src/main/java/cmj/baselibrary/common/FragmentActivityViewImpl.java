/*
 * These are the same screen hooks as ViewImpl, except that initView receives the saved instance
 * state.
 */
package cmj.baselibrary.common;

import android.os.Bundle;

/**
 * The hooks of an activity screen: its layout, then its views, then its data.
 */
public interface FragmentActivityViewImpl {
    int getLayoutId();

    void initView(Bundle savedInstanceState);

    void initData(Bundle bundle);
}
