/*
 * Supplies fragments and their tab titles to a ViewPager through FragmentStatePagerAdapter, which
 * may destroy off-screen fragments and keep only their saved state.
 */
package cmj.app_government.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FragmentTabsAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * titles needs at least as many entries as fragments, because getPageTitle indexes it with the
     * same positions that getCount allows.
     */
    public FragmentTabsAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
