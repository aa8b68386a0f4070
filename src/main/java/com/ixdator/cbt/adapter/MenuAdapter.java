/*
 * Shows PopMenu items in menu_user_item rows, one text each. PopMenu writes curPosition on a click
 * and then redraws, so the clicked row is drawn in the highlight colours.
 */
package com.ixdator.cbt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.view.PopMenu;

import java.util.List;

/**
 * Rows of a PopMenu. The row at curPosition is shown highlighted.
 */
public class MenuAdapter extends BaseAdapter {

	/**
	 * Starts at 0, so the first row is highlighted before any click; a value outside the list
	 * highlights no row.
	 */
	public int curPosition = 0;
	private Context context;
	private List<PopMenu.Item> items;

	public MenuAdapter(Context context, List<PopMenu.Item> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public PopMenu.Item getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.menu_user_item, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.menu_item_tv);
		tv.setText(items.get(position).text);
		if (position == curPosition) {
			tv.setTextColor(Color.rgb(0xff, 0x80, 0x00));
			tv.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
		} else {
			tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			tv.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

}
