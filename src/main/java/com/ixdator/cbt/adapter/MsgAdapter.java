/*
 * Binds message beans to msg_cell rows and recycles views through a ViewHolder tag. Each row gets
 * its bean's date and message text. refreshData swaps the list and addAll appends to the one held,
 * and both ask for a redraw.
 */
package com.ixdator.cbt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.bean.MsgBean;

import java.util.List;

public class MsgAdapter extends BaseAdapter {

	private List<MsgBean> data ;

	public MsgAdapter(List<MsgBean> data) {
		this.data = data;
	}
	
	
	@Override
	public int getCount() {
		return data.size();
	}

	public void refreshData(List<MsgBean> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}
	
	public void addAll(List<MsgBean> data) {
		// Changes the list object held, which is whichever list the constructor or refreshData
		// last received.
		this.data.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public MsgBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is given; otherwise the holder saved in
		// its tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.msg_cell, parent, false);
			holder = new ViewHolder();
			holder.imgIV = (ImageView) convertView
					.findViewById(R.id.msg_cell_imgIv);
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.msg_cell_nameTv);
			holder.msgTv = (TextView) convertView
					.findViewById(R.id.msg_cell_msgTv);
			holder.dateTv = (TextView) convertView
					.findViewById(R.id.msg_cell_dateTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.dateTv.setText(data.get(position).getDate());
		holder.msgTv.setText(data.get(position).getMsg());

		return convertView;
	}

	static class ViewHolder {
		ImageView imgIV;
		TextView nameTv;
		TextView msgTv;
		TextView dateTv;
	}

}
