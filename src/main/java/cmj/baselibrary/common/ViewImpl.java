/*
 * Screen hooks without saved state; BaseActivity forwards its initView(Bundle) here.
 */
package cmj.baselibrary.common;

import android.os.Bundle;

/**
 * The hooks of a screen: its layout, then its views, then its data.
 */
public interface ViewImpl {
    int getLayoutId();

    void initView();

    void initData(Bundle bundle);
}
