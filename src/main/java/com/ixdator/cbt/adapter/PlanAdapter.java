/*
 * Shows shop plans from a list of PlanShopBean in plan_lv_cell rows, with distance, price,
 * address, name, phone and a shop image fetched by the application's shared image loader.
 * changeData swaps in a new list and addAll appends a page, each then redrawing the list.
 */
package com.ixdator.cbt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdator.cbt.AEALApplication;
import com.ixdator.cbt.R;
import com.ixdator.cbt.bean.PlanShopBean;

import java.util.List;

public class PlanAdapter extends BaseAdapter {

	private List<PlanShopBean> data;

	public PlanAdapter(List<PlanShopBean> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PlanShopBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup root) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(root.getContext()).inflate(
					R.layout.plan_lv_cell, root, false);
			holder = new ViewHolder();
			holder.distanceTv = (TextView) convertView
					.findViewById(R.id.plan_lv_cell_kmTv);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.plan_lv_cell_shopIv);
			holder.moneyTv = (TextView) convertView
					.findViewById(R.id.plan_lv_cell_shopMoneyTv);
			holder.shopAddrTv = (TextView) convertView
					.findViewById(R.id.plan_lv_cell_shopAddrTv);
			holder.shopNameTv = (TextView) convertView
					.findViewById(R.id.plan_lv_cell_shopNameTv);
			holder.shopTelTv = (TextView) convertView
					.findViewById(R.id.plan_lv_cell_shopTelTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Distance gets a "Km" suffix and money a "¥ " prefix, e.g. 2.5 and 80 show as "2.5Km" and
		// "¥ 80".
		holder.distanceTv.setText(data.get(position).getDistance() + "Km");
		holder.moneyTv.setText("¥ " + data.get(position).getMoney());
		holder.shopAddrTv.setText(data.get(position).getShopAddr());
		holder.shopNameTv.setText(data.get(position).getShopName());
		holder.shopTelTv.setText("联系电话: " + data.get(position).getShopTel());
		// The shared loader fills the recycled ImageView from the shop URL using the display
		// options held on AEALApplication.
		AEALApplication.imageLoader.displayImage(
				data.get(position).getShopUrl(), holder.iv,
				AEALApplication.options);
		return convertView;
	}

	/**
	 * Keeps the given list itself, so later addAll calls append into the caller's list.
	 */
	public void changeData(List<PlanShopBean> netData) {
		this.data = netData;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list, which must allow additions.
	 */
	public void addAll(List<PlanShopBean> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView distanceTv; // km数
		TextView moneyTv; // ￥
		TextView shopNameTv;
		TextView shopAddrTv;
		TextView shopTelTv;
		ImageView iv;
	}

}
