/*
 * Lists CarYearBean items in dpm_cell rows, putting each item's year text in the name view;
 * updateView replaces the list and redraws.
 */
package com.ixdator.cbt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.bean.CarYearBean;

import java.util.List;

/**
 * One text row per item, showing its year text (a year or a displacement).
 */
public class DpmAdapter extends BaseAdapter {

	private List<CarYearBean> data;

	public DpmAdapter(List<CarYearBean> data) {
		this.data = data;
	}

	public void updateView(List<CarYearBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CarYearBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No context is stored, so the inflater takes it from the parent; the text view is looked
		// up again on every call because no holder is kept.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.dpm_cell, parent, false);
		}
		((TextView) convertView.findViewById(R.id.dpm_cell_nameTv))
				.setText(data.get(position).getYear());
		return convertView;
	}

}
