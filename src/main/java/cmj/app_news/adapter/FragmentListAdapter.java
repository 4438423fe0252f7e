/*
 * Serves a fixed list of fragments with matching titles to a state-saving view pager. setData
 * replaces both lists and refreshes the pager.
 */
package cmj.app_news.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FragmentListAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    List<Fragment> fragments;
    List<String> titles;


    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager can be attached before setData.
        return fragments!=null?fragments.size():0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, in the same order.
        return titles.get(position);
    }

    public void setData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }
}
