/*
 * Contract other modules call to get the mine module's tab fragment.
 */
package cmj.componentservice.mine;

import android.support.v4.app.Fragment;

/**
 * What the mine module offers the others: the 我 tab.
 */
public interface MineService {
    Fragment getMineFragment();
}
