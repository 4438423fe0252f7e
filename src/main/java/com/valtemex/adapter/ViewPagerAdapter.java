/*
 * Supplies a fixed list of page views to a ViewPager. Each page's own view is used as its key, so
 * isViewFromObject compares by identity.
 */
package com.valtemex.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	public ViewPagerAdapter() {
	}

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	private List<View> views = new ArrayList<View>();

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	public void setViews(List<View> pages) {
		// Copying first keeps the pages if the caller passes this adapter's own list: otherwise
		// clear would empty it before addAll.
		pages = new ArrayList<View>(pages);
		views.clear();
		views.addAll(pages);
		super.notifyDataSetChanged();
	}
}
