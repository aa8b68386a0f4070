package com.ixdator.cbt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.bean.SortModel;

import java.util.List;

/**
 * Brand list sorted by letter. The first row of each letter shows the letter as a header; rows
 * without a letter are grouped under "#".
 */
public class SortAdapter extends BaseAdapter {

	private Context context;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SortModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String getLetter(int position) {
		String letter = list.get(position).getSortLetters();
		return letter == null ? "#" : letter;
	}

	/**
	 * The first position whose letter starts with the char section, or -1 when there is none.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (getLetter(i).charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.selband_cell, parent, false);
			holder = new ViewHolder();
			holder.letterTv = (TextView) convertView
					.findViewById(R.id.selband_cell_letterTv);
			holder.bandIv = (ImageView) convertView
					.findViewById(R.id.selband_cell_bandIv);
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.selband_cell_nameTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The list comes sorted by letter, so a row starts its letter when the row before has another.
		if (position == 0 || !getLetter(position).equals(getLetter(position - 1))) {
			holder.letterTv.setVisibility(View.VISIBLE);
			holder.letterTv.setText(getLetter(position));
		} else {
			holder.letterTv.setVisibility(View.GONE);
		}
		holder.bandIv.setImageResource(list.get(position).getIcon());
		holder.nameTv.setText(list.get(position).getName());

		return convertView;
	}

	static class ViewHolder {
		TextView letterTv;
		ImageView bandIv;
		TextView nameTv;
	}

}
