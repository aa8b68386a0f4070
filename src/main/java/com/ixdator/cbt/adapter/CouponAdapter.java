/*
 * Shows coupon beans in rows whose layout each bean picks through getLayout, one of four coupon
 * layouts. getView inflates a new view every time through loadItemView. That method looks up the
 * ids of the chosen layout and keeps the views in a ViewHolder tag. getView then fills in the
 * title, both dates and the price. changeData replaces the list and asks the list view to redraw.
 */
package com.ixdator.cbt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.bean.CouponBean;

import java.util.List;

public class CouponAdapter extends BaseAdapter{

	private List<CouponBean> data = null;
	
	public CouponAdapter(List<CouponBean> data) {
		this.data = data;
	}
	public void changeData(List<CouponBean> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CouponBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponBean couponBean = data.get(position);
		
		// convertView is not reused, so a row never shows a recycled view inflated from a
		// different coupon layout.
		View v = loadItemView(couponBean.getLayout(), parent);
		ViewHolder holder = (ViewHolder) v.getTag();
		holder.titleTv.setText(data.get(position).getTitle());
		// "自" goes before the start date, "至" before the end date and "¥" before the price.
		holder.startDateTv.setText("自" + data.get(position).getStartDate());
		holder.endDateTv.setText("至" + data.get(position).getEndDate());
		holder.priceTv.setText("¥" + data.get(position).getPrice());
		
		return v;
	}

	//根据布局id加载不同的布局
	private View loadItemView(int layout, ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
		ViewHolder holder = new ViewHolder();
		// Each layout has its own set of view ids, so the holder is filled case by case. A layout
		// id outside these four leaves every holder field null, and getView then throws a
		// NullPointerException on setText.
		switch (layout) {
		case R.layout.coupon_unused_item :
			holder.titleTv = (TextView) v.findViewById(R.id.coupon_unused_item_titleTv);
			holder.startDateTv = (TextView) v.findViewById(R.id.coupon_unused_item_startDateTv);
			holder.endDateTv = (TextView) v.findViewById(R.id.coupon_unused_item_endDateTv);
			holder.priceTv = (TextView) v.findViewById(R.id.coupon_unused_item_moneyTv);
			break;
		case R.layout.coupon_insurance_item :
			holder.titleTv = (TextView) v.findViewById(R.id.coupon_insurance_item_titleTv);
			holder.startDateTv = (TextView) v.findViewById(R.id.coupon_insurance_item_startDateTv);
			holder.endDateTv = (TextView) v.findViewById(R.id.coupon_insurance_item_endDateTv);
			holder.priceTv = (TextView) v.findViewById(R.id.coupon_insurance_item_moneyTv);
			break;
		case R.layout.coupon_repair_item :
			holder.titleTv = (TextView) v.findViewById(R.id.coupon_repair_item_titleTv);
			holder.startDateTv = (TextView) v.findViewById(R.id.coupon_repair_item_startDateTv);
			holder.endDateTv = (TextView) v.findViewById(R.id.coupon_repair_item_endDateTv);
			holder.priceTv = (TextView) v.findViewById(R.id.coupon_repair_item_moneyTv);
			break;
		case R.layout.coupon_wash_item :
			holder.titleTv = (TextView) v.findViewById(R.id.coupon_wash_item_titleTv);
			holder.startDateTv = (TextView) v.findViewById(R.id.coupon_wash_item_startDateTv);
			holder.endDateTv = (TextView) v.findViewById(R.id.coupon_wash_item_endDateTv);
			holder.priceTv = (TextView) v.findViewById(R.id.coupon_wash_item_moneyTv);
			break;
		}
		// The tag is how getView gets the holder back right after inflating.
		v.setTag(holder);
		
		return v;
	}

	static class ViewHolder {
		TextView titleTv;
		TextView startDateTv;
		TextView endDateTv;
		TextView priceTv;
	}
}
