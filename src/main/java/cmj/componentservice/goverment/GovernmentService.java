/*
 * Contract other modules call to get the government module's home fragment.
 */
package cmj.componentservice.goverment;

import android.support.v4.app.Fragment;

/**
 * What the government module offers the others: its home tab.
 */
public interface GovernmentService {
    Fragment getGovernmentFragment();
}
