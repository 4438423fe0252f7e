/*
 * Contract other modules call to get the square module's page fragment.
 */
package cmj.componentservice.square;

import android.support.v4.app.Fragment;

/**
 * What the square module offers the others: the square page.
 */
public interface SquareService {
    Fragment getSquareFragment();
}
