/*
 * Shows a swipeable five-page introduction whose final page carries a button that opens
 * MainActivity and closes the guide. onCreate builds every page view up front, and the inner pager
 * adapter only attaches and detaches those same views, using each view itself as the page key.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GuideAct extends Activity {
	private ViewPager vp;
	private List<View> data;
	private int[] resIDs = { R.drawable.guide_1, R.drawable.guide_2,
			R.drawable.guide_3, R.drawable.guide_4, R.drawable.guide_5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_main);
		vp = (ViewPager) findViewById(R.id.guide_main_vp);
		data = new ArrayList<View>();
		for (int i = 0; i < resIDs.length; i++) {
			// The first four pages are plain images that fill the pager; the last is inflated from
			// a layout so that it can hold the button.
			if (i != resIDs.length - 1) {
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				iv.setBackgroundResource(resIDs[i]);
				data.add(iv);
			} else {
				// Passing the pager as parent with attach set to false gives the view layout
				// params without adding it; instantiateItem adds it later.
				View view = LayoutInflater.from(this).inflate(
						R.layout.guide_cell, vp, false);
				view.findViewById(R.id.guide_cell_btn).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(GuideAct.this,
										MainActivity.class);
								startActivity(intent);
								finish();
							}
						});
				data.add(view);
			}
		}
		vp.setAdapter(new MyAdapter());
	}

	class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The returned view is the page key, which isViewFromObject matches by identity.
			container.addView(data.get(position));
			return data.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(data.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
