/*
 * Binds comment beans to comment_cell rows through a recycled ViewHolder, masks the user name and
 * shows zero to five star images for the rating. refresh replaces the list and add appends to the
 * one held; both notify the list view to rebind.
 */
package com.ixdator.cbt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.bean.CommentBean;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private List<CommentBean> data = null;

	public CommentAdapter(List<CommentBean> data) {
		this.data = data;
	}

	public void refresh(List<CommentBean> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends into the held list object itself, so that list must be mutable.
	 */
	public void add(List<CommentBean> data) {
		this.data.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CommentBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.comment_cell, parent, false);
			holder = new ViewHolder();
			holder.userNameTv = (TextView) convertView
					.findViewById(R.id.comment_cell_userNameTv);
			holder.contentTv = (TextView) convertView
					.findViewById(R.id.comment_cell_contentTv);
			holder.timeTv = (TextView) convertView
					.findViewById(R.id.comment_cell_timeTv);
			// The five star views sit in one array in order, so the rating can be shown by index.
			holder.starIvs = new ImageView[5];
			holder.starIvs[0] = (ImageView) convertView
					.findViewById(R.id.comment_cell_star1);
			holder.starIvs[1] = (ImageView) convertView
					.findViewById(R.id.comment_cell_star2);
			holder.starIvs[2] = (ImageView) convertView
					.findViewById(R.id.comment_cell_star3);
			holder.starIvs[3] = (ImageView) convertView
					.findViewById(R.id.comment_cell_star4);
			holder.starIvs[4] = (ImageView) convertView
					.findViewById(R.id.comment_cell_star5);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//先将五个隐藏，再根据数值显示
		for (int i = 0; i < holder.starIvs.length; i++) {
			holder.starIvs[i].setVisibility(View.GONE);
		}

		// Same masking as in the question rows: first three characters, four asterisks, then from
		// index 7, so a name needs at least 7 characters.
		holder.userNameTv.setText(data.get(position).getUserName().substring(0, 3)
				+ "****"
				+ data.get(position).getUserName().substring(
						7,
						data.get(position).getUserName().length()));
		holder.contentTv.setText(data.get(position).getContent());
		holder.timeTv.setText(data.get(position).getTime());
		
		// getCount gives how many stars to show, counting from the first. A count of 3 shows stars
		// 1 to 3 and leaves 4 and 5 hidden by the loop above. A count above 5 runs past the array
		// and throws.
		for (int i = 0; i < data.get(position).getCount(); i++) {
			holder.starIvs[i].setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView userNameTv;
		TextView contentTv;
		TextView timeTv;
		ImageView[] starIvs;
	}
}
