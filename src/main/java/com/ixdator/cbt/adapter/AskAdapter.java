/*
 * Binds a list of question beans to rows of the ask_cell layout and recycles row views through a
 * ViewHolder kept in each view's tag. change swaps in a new list and addAll appends to the one
 * held; both notify the list view so getView runs again. Each row shows the questioner with middle
 * characters masked, the question and the answer part. Tapping the responder name opens
 * ShopInfoAct for that respondent's id.
 */
package com.ixdator.cbt.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.ShopInfoAct;
import com.ixdator.cbt.bean.QuesBean;

import java.util.List;

public class AskAdapter extends BaseAdapter{

	/**
	 * Set by the constructor and replaced by change. getCount and getView read it directly, so it
	 * must not be null once the adapter is attached.
	 */
	private List<QuesBean> data = null;

	public AskAdapter(List<QuesBean> data) {
		this.data = data;
	}

	public void change(List<QuesBean> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends into the list object currently held, so that list must allow addAll and the caller's
	 * list changes as well.
	 */
	public void addAll(List<QuesBean> data) {
		this.data.addAll(data);
		this.notifyDataSetChanged();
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
		// The position doubles as the id, so ids shift after change or addAll.
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.ask_cell, parent, false);
			holder = new ViewHolder();
			holder.phoneTv = (TextView) convertView
					.findViewById(R.id.ask_cell_phoneTv);
			holder.carNameTv = (TextView) convertView
					.findViewById(R.id.ask_cell_carNameTv);
			holder.dateTv = (TextView) convertView
					.findViewById(R.id.ask_cell_dateTv);
			holder.askTitleTv = (TextView) convertView
					.findViewById(R.id.ask_cell_askTitleTv);
			holder.askContentTv = (TextView) convertView
					.findViewById(R.id.ask_cell_askContentTv);
			holder.answerNameTv = (TextView) convertView
					.findViewById(R.id.ask_cell_answerNameTv);
			holder.answerJobTv = (TextView) convertView
					.findViewById(R.id.ask_cell_answerJobTv);
			holder.answerDateTv = (TextView) convertView
					.findViewById(R.id.ask_cell_answerDateTv);
			holder.answerContentTv = (TextView) convertView
					.findViewById(R.id.ask_cell_answerContentTv);
			holder.answerContentTv.setTextIsSelectable(true);
			holder.answerTitleLayout = (TableRow) convertView
					.findViewById(R.id.ask_cell_answerTitleLayout);
			holder.answerTitleLine = (LinearLayout) convertView
					.findViewById(R.id.ask_cell_answerTitleLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final QuesBean bean = data.get(position);
		// Keeps the first three characters, adds four asterisks, then everything from index 7, so
		// "abcdefghijk" becomes "abc****hijk". The value needs at least 7 characters or substring
		// throws.
		holder.phoneTv.setText(bean.getQuestionerDcs().substring(0, 3)
				+ "****"
				+ bean.getQuestionerDcs().substring(7,
						bean.getQuestionerDcs().length()));
		holder.carNameTv.setText(bean.getCarInfo());
		holder.dateTv.setText(bean.getQuestion_time());
		holder.askTitleTv.setText(bean.getQuestion_title());
		holder.askContentTv.setText(bean.getQuestion_content());
		// A recycled view may still carry the hidden and disabled state of an earlier unanswered
		// row, so every answer view is reset before the null check.
		holder.answerTitleLayout.setVisibility(View.VISIBLE);
		holder.answerTitleLine.setVisibility(View.VISIBLE);
		holder.answerContentTv.setVisibility(View.VISIBLE);
		holder.answerNameTv.setEnabled(true);
		// With no respondent the answer text is hidden and the name is disabled, and a disabled
		// view does not fire its click listener, so no empty shop is opened.
		if (bean.getRespondent() == null) {
			holder.answerContentTv.setVisibility(View.GONE);
			holder.answerNameTv.setEnabled(false);

		}
		holder.answerNameTv.setText(bean.getResponderDcs());
		// A new listener is set on every bind and captures this row's bean, so a recycled view
		// opens the shop of the bean it now shows.
		holder.answerNameTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(parent.getContext(),
						ShopInfoAct.class);
				intent.putExtra("shopUUID", bean.getRespondent());
				parent.getContext().startActivity(intent);
			}
		});

		holder.answerDateTv.setText(bean.getAnswer_time());
		holder.answerContentTv.setText(bean.getAnswer_content());

		return convertView;
	}

	static class ViewHolder {
		TextView phoneTv;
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
