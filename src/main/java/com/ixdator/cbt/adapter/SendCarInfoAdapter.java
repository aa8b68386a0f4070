/*
 * Lists SendCarInfoBean items as buttons whose background marks selection. Depending on the flag
 * given at construction, items are either toggled one by one or picked as a single choice.
 */
package com.ixdator.cbt.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ixdator.cbt.R;
import com.ixdator.cbt.bean.SendCarInfoBean;

import java.util.List;

public class SendCarInfoAdapter extends BaseAdapter {

	private List<SendCarInfoBean> data;
	private int flag = 0;

	/**
	 * The constructor's flag is compared with these values: PROJECT_FLAG lets many items be
	 * selected, CARINFO_FLAG only one, and any other value leaves selection unchanged on tap.
	 */
	private static final int PROJECT_FLAG = 0x123;
	private static final int CARINFO_FLAG = 0x124;

	public SendCarInfoAdapter(List<SendCarInfoBean> data, int flag) {
		this.data = data;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public SendCarInfoBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup root) {
		// A new row is inflated on every call and convertView is not used, so no state from
		// another item carries over.
		View view = LayoutInflater.from(root.getContext()).inflate(
				R.layout.send_carinfo_frag_cell, root, false);
		Button tv = (Button) view
				.findViewById(R.id.send_carinfo_frag_cell_tv);
		tv.setText(data.get(position).getCarInfo());
		// Selected items use the f2f2f2 color resource, others plain white.
		if (data.get(position).isSel()) {
			tv.setBackgroundResource(R.color.f2f2f2);
		} else {
			tv.setBackgroundColor(Color.WHITE);
		}
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (flag) {
				case PROJECT_FLAG:
					data.get(position)
							.setSel(!data.get(position).isSel());
					break;
				case CARINFO_FLAG:
					// Single choice: the tapped item is set and every other cleared, e.g. tapping
					// index 2 of 4 leaves only index 2 selected.
					for (int i = 0; i < data.size(); i++) {
						if (i == position) {
							data.get(i).setSel(true);
						} else {
							data.get(i).setSel(false);
						}
					}
					break;
				}
				// Redraws so the new backgrounds show; runs for any flag, including unmatched
				// ones.
				notifyDataSetChanged();
			}
		});
		return view;
	}

}
