/*
 * Hands a ViewPager ready-made page views from a fixed list, adding each view to the pager when
 * its page is built and removing it when the page is dropped.
 */
package com.ixdator.cbt.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the home banner, one ad view each.
 */
public class HomeBannerAdapter extends PagerAdapter {

	private List<View> items;

	public HomeBannerAdapter(List<View> items, ViewPager pager) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so identity is enough to match a
		// page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(items.get(position));
		return items.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
