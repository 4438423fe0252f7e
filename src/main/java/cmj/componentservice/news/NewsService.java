/*
 * Contract other modules call to get the news module's two tab fragments.
 */
package cmj.componentservice.news;

import android.support.v4.app.Fragment;

/**
 * What the news module offers the others: the news tab and the live tab.
 */
public interface NewsService {
    Fragment getNewsFragment();

    Fragment getLiveFragment();
}
