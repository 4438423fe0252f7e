/*
 * Serves a fixed list of fragments to a ViewPager by position. The list starts as null and is set
 * only by setFragments, so setFragments must run before the pager asks for a count or an item.
 */
package cmj.app_mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class MineFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private List<Fragment> fragments;

    public void setFragments(ArrayList<Fragment> viewList) {
        // Keeps the caller's list itself, not a copy.
        this.fragments = viewList;
    }

    public MineFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
