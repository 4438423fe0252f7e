/*
 * Pages through the home page's bottom places. It creates a new BottomPlaceNewsFragment for each
 * position from that entry and uses the entry's title as the tab label. FragmentStatePagerAdapter
 * saves and destroys off-screen fragments, so getItem runs again whenever a page is recreated.
 */
package cmj.app_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cmj.app_news.ui.news.BottomPlaceNewsFragment;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    List<HomePageBottomPlaceResult> items = new ArrayList<>();

    public NewsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return BottomPlaceNewsFragment.newInstance(items.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setItems(List<HomePageBottomPlaceResult> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
