/*
 * Click callbacks from StatusLayoutManager, one for each kind of state view it puts in place.
 */
package cmj.baselibrary.weight.statuslayoutmanager;

import android.view.View;

/**
 * Told when the user taps the empty, error or a custom state.
 */
public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
