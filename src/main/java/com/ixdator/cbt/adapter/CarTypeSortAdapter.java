/*
 * Feeds a list view one row per SortModel, inflating selcar_type_cell and caching its two text
 * views in a ViewHolder tag so recycled rows skip the lookups. A place header shows only where the
 * place differs from the row above, so the list handed in must keep each place's rows together.
 * updateListView swaps the whole list and asks the view to redraw.
 */
package com.ixdator.cbt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.bean.SortModel;

import java.util.List;

/**
 * Car types of one brand, grouped by place. The first row of each place shows the place as a
 * header.
 */
public class CarTypeSortAdapter extends BaseAdapter {

	private Context context;
	private List<SortModel> list;

	public CarTypeSortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * The given list is kept by reference, not copied, so later edits to it appear on the next
	 * redraw.
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.selcar_type_cell, parent, false);
			holder = new ViewHolder();
			holder.letterTv = (TextView) convertView
					.findViewById(R.id.selcar_type_cell_letterTv);
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.selcar_type_cell_nameTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String place = list.get(position).getPlace();
		// Example: places A, A, B show headers on rows 0 and 2 only. getPlace must not be null,
		// since equals is called on it.
		if (position == 0 || !place.equals(list.get(position - 1).getPlace())) {
			holder.letterTv.setVisibility(View.VISIBLE);
			holder.letterTv.setText(place);
		} else {
			holder.letterTv.setVisibility(View.GONE);
		}
		holder.nameTv.setText(list.get(position).getName());

		return convertView;
	}

	static class ViewHolder {
		TextView letterTv;
		TextView nameTv;
	}

}
