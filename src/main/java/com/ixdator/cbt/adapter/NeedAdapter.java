/*
 * Shows need beans in need_frag_item rows with a recycled ViewHolder. For each row, setStateTv
 * turns the status and solution count into a status badge. It also writes prefix and suffix texts
 * into the bean, which getView then reads back, so it must run before those fields are bound.
 * loadMidLayout rebuilds a chain of cells from the bean's middle contents. getStatus gives the
 * same badge text as setStateTv for callers outside row binding.
 */
package com.ixdator.cbt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.bean.NeedBean;

import java.util.List;

public class NeedAdapter extends BaseAdapter {

	private List<NeedBean> data;

	public NeedAdapter(List<NeedBean> data) {
		this.data = data;
	}

	public void changeData(List<NeedBean> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public NeedBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getStatus(int position) {
		// Status "1" gives "已推送" when solution_num is "0" and "有方案" otherwise. "2" gives "已确定",
		// "3" gives "已过期", and any other status gives an empty string. The status must not be
		// null.
		return data.get(position).getStatus().equals("1") ? (data.get(position)
				.getSolution_num().equals("0") ? "已推送" : "有方案")
				: (data.get(position).getStatus().equals("2") ? "已确定"
						: (data.get(position).getStatus().equals("3") ? "已过期"
								: ""));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NeedBean bean = data.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.need_frag_item, parent, false);
			holder = new ViewHolder();
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.need_frag_item_nameTv);
			holder.dpmTv = (TextView) convertView
					.findViewById(R.id.need_frag_item_dpmTv);
			holder.contentTv = (TextView) convertView
					.findViewById(R.id.need_frag_item_contentTv);
			holder.stateTv = (TextView) convertView
					.findViewById(R.id.need_frag_item_stateTv);
			holder.statePreTv = (TextView) convertView
					.findViewById(R.id.need_frag_item_statePreTv);
			holder.stateNumTv = (TextView) convertView
					.findViewById(R.id.need_frag_item_stateNumTv);
			holder.stateLastTv = (TextView) convertView
					.findViewById(R.id.need_frag_item_stateLastTv);
			holder.stateDateTv = (TextView) convertView
					.findViewById(R.id.need_frag_item_stateDateTv);
			holder.midLayout = (LinearLayout) convertView
					.findViewById(R.id.need_frag_item_midLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Runs first because it sets statePre and stateLast on the bean, which are read just
		// below.
		setStateTv(holder.stateTv, bean.getStatus(), position,
				holder.stateNumTv, bean.getSolution_num());
		holder.nameTv.setText(bean.getCarName());
		holder.dpmTv.setText(bean.getDpm());
		holder.contentTv.setText(bean.getNeed_des());
		holder.statePreTv.setText(bean.getStatePre());
		holder.stateLastTv.setText(bean.getStateLast());
		// setStateTv leaves status "4" untouched, so the count and suffix are hidden here. For
		// other statuses the suffix is made visible again, since a recycled row may have hidden
		// it.
		if (bean.getStatus().equals("4")) {
			holder.stateNumTv.setVisibility(View.INVISIBLE);
			holder.stateLastTv.setVisibility(View.INVISIBLE);
		} else {
			holder.stateLastTv.setVisibility(View.VISIBLE);
		}

		holder.stateDateTv.setText(bean.getCreate_time());

		loadMidLayout(holder.midLayout, bean.getMidContent(),
				holder.midLayout.getContext());

		return convertView;
	}

	/***
	 * 加载需求中间一段的内容
	 * */
	private void loadMidLayout(LinearLayout midLayout, String[] contents,
			Context context) {
		// Reset to visible first, since a recycled row may have been hidden for an earlier bean
		// with no contents.
		midLayout.setVisibility(View.VISIBLE);
		if (contents == null || contents.length == 0) {
			midLayout.setVisibility(View.GONE);
		} else {
			// Cells left by the earlier bean of a recycled row are cleared before new ones are
			// added.
			midLayout.removeAllViews();
			View cellView;
			ImageView arrowIv;
			TextView nameTv;
			for (int i = 0; i < contents.length; i++) {
				cellView = LayoutInflater.from(context).inflate(
						R.layout.need_item_cell, midLayout, false);
				arrowIv = (ImageView) cellView.findViewById(R.id.need_item_cell_iv);
				nameTv = (TextView) cellView.findViewById(R.id.need_item_cell_tv);
				// Only the first cell has no arrow, so ["A", "B", "C"] shows A, then arrow and B,
				// then arrow and C.
				if (i == 0) {
					arrowIv.setVisibility(View.GONE);
				} else {
					arrowIv.setVisibility(View.VISIBLE);
				}
				nameTv.setText(contents[i]);
				midLayout.addView(cellView);
			}
		}
	}

	/***
	 * 根据从服务器传过来的status和方案个数设置stateTv
	 * */
	private void setStateTv(TextView stateTv, String status, int position,
			TextView stateNumTv, String solution_num) {
		// 初始化
		String val = "";
		// With status "1" and solution_num "3" the row reads "有", "3", "家商户提供方案". With
		// solution_num "0" the count is hidden and the texts are "已推送至" and "商户".
		if (status.equals("1")) {
			if (solution_num.equals("0")) {
				val = "已推送";
				data.get(position).setStatePre("已推送至");
				stateNumTv.setVisibility(View.GONE);
				data.get(position).setStateLast("商户");
			} else {
				val = "有方案";
				data.get(position).setStatePre("有");
				stateNumTv.setVisibility(View.VISIBLE);
				stateNumTv.setText(solution_num);
				data.get(position).setStateLast("家商户提供方案");
			}

		} else if (status.equals("2")) {
			val = "已确定";
			data.get(position).setStatePre("您已确定");
			// A confirmed need always shows a count of 1 with the suffix "个方案".
			stateNumTv.setVisibility(View.VISIBLE);
			stateNumTv.setText("1");
			data.get(position).setStateLast("个方案");

		} else if (status.equals("3")) {
			val = "已过期";
			data.get(position).setStatePre("您的需求已过期");
			stateNumTv.setVisibility(View.GONE);
			data.get(position).setStateLast("");
		}
		stateTv.setText(val);
		// The badge background follows the chosen text. An empty text clears the background a
		// recycled row had.
		if (val.equals("已推送")) {
			stateTv.setBackgroundResource(R.drawable.need_push_icon_bg);
		} else if (val.equals("已过期")) {
			stateTv.setBackgroundResource(R.drawable.need_expire_icon_bg);
		} else if (val.equals("有方案")) {
			stateTv.setBackgroundResource(R.drawable.need_plan_icon_bg);
		} else if (val.equals("已确定")) {
			stateTv.setBackgroundResource(R.drawable.need_ok_icon_bg);
		} else {
			stateTv.setBackgroundResource(0);
		}
	}

	static class ViewHolder {
		TextView nameTv;
		TextView dpmTv;
		TextView contentTv;
		TextView stateTv;
		TextView statePreTv;
		TextView stateNumTv;
		TextView stateLastTv;
		TextView stateDateTv;
		LinearLayout midLayout;
	}

}
