/*
 * Shows question-and-answer records from QuesBean items in ques_cell rows: car, question time,
 * title and content, then answer name, date and content. An answer's name opens ShopInfoAct for
 * the respondent, and the answer content is hidden when a question has no respondent. change
 * replaces the list, addPart puts new items at the top and addAll puts them at the bottom.
 */
package com.ixdator.cbt.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.ShopInfoAct;
import com.ixdator.cbt.bean.QuesBean;

import java.util.List;

public class QuesAdapter extends BaseAdapter {

	private List<QuesBean> data;

	public QuesAdapter(List<QuesBean> data) {
		this.data = data;
	}

	/**
	 * Uses the given list directly, so both add methods later write into it.
	 */
	public void change(List<QuesBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * Inserts before the existing items while keeping the new items' order, e.g. [c, d] added to
	 * [a, b] gives [c, d, a, b].
	 */
	public void addPart(List<QuesBean> data) {
		this.data.addAll(0, data);
		notifyDataSetChanged();
	}

	public void addAll(List<QuesBean> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public QuesBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup root) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(root.getContext()).inflate(
					R.layout.ques_cell, root, false);
			holder = new ViewHolder();
			holder.carNameTv = (TextView) convertView
					.findViewById(R.id.ques_cell_carNameTv);
			holder.dateTv = (TextView) convertView
					.findViewById(R.id.ques_cell_dateTv);
			holder.askTitleTv = (TextView) convertView
					.findViewById(R.id.ques_cell_askTitleTv);
			holder.askContentTv = (TextView) convertView
					.findViewById(R.id.ques_cell_askContentTv);

			holder.answerNameTv = (TextView) convertView
					.findViewById(R.id.ques_cell_answerNameTv);
			holder.answerJobTv = (TextView) convertView
					.findViewById(R.id.ques_cell_answerJobTv);
			holder.answerDateTv = (TextView) convertView
					.findViewById(R.id.ques_cell_answerDateTv);
			holder.answerContentTv = (TextView) convertView
					.findViewById(R.id.ques_cell_answerContentTv);
			holder.answerTitleLayout = (TableRow) convertView
					.findViewById(R.id.ques_cell_answerTitleLayout);
			holder.answerTitleLine = (LinearLayout) convertView
					.findViewById(R.id.ques_cell_answerTitleLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so the answer-name listener captures the question bound to this row.
		final QuesBean bean = data.get(position);

		holder.carNameTv.setText(bean.getCarInfo());
		holder.dateTv.setText(bean.getQuestion_time());
		holder.askTitleTv.setText(bean.getQuestion_title());
		holder.askContentTv.setText(bean.getQuestion_content());

		// Answer views are reset to visible and the name re-enabled on every bind, since a
		// recycled row may have been hidden for an unanswered question.
		holder.answerTitleLayout.setVisibility(View.VISIBLE);
		holder.answerTitleLine.setVisibility(View.VISIBLE);
		holder.answerContentTv.setVisibility(View.VISIBLE);
		holder.answerNameTv.setEnabled(true);
		// A null respondent marks an unanswered question: the content is removed from layout with
		// GONE and the name is disabled, while the answer title row and line stay visible.
		if (bean.getRespondent() == null) {
			holder.answerContentTv.setVisibility(View.GONE);
			holder.answerNameTv.setEnabled(false);
		}
		// The responder text is set whether or not there is a respondent.
		holder.answerNameTv.setText(bean.getResponderDcs());
		holder.answerNameTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the respondent as the shop id that ShopInfoAct reads under "shopUUID".
				Intent intent = new Intent(root.getContext(), ShopInfoAct.class);
				intent.putExtra("shopUUID", bean.getRespondent());
				root.getContext().startActivity(intent);
			}
		});
		holder.answerDateTv.setText(bean.getAnswer_time());
		holder.answerContentTv.setText(bean.getAnswer_content());

		return convertView;
	}

	/**
	 * Cached child views of one ques_cell row, stored as that row's tag.
	 */
	static class ViewHolder {
		TextView carNameTv;
		TextView dateTv;
		TextView askTitleTv;
		TextView askContentTv;

		TextView answerNameTv;
		TextView answerJobTv;
		TextView answerDateTv;
		TextView answerContentTv;

		TableRow answerTitleLayout;
		LinearLayout answerTitleLine;
	}
}
