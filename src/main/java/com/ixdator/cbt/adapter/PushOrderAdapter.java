/*
 * Lists orders in push_order_item rows with brand icon, shop, car, description and price, and
 * turns a tap on a row's top part into a launch of CreateOrderAct. The tapped order's solution,
 * need, shop, project, price, service and activity fields are copied into intent extras. refresh
 * replaces the list and addAll appends to it, each followed by a redraw.
 */
package com.ixdator.cbt.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdator.cbt.CreateOrderAct;
import com.ixdator.cbt.PushOrderAct;
import com.ixdator.cbt.R;
import com.ixdator.cbt.bean.OrderBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushOrderAdapter extends BaseAdapter {

	/**
	 * Public and read by the click listener through position, so a tap uses whatever order sits at
	 * that position in the list at tap time.
	 */
	public List<OrderBean> data;

	public PushOrderAdapter(List<OrderBean> data) {
		this.data = data;
	}

	public void refresh(List<OrderBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public void addAll(List<OrderBean> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public OrderBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup root) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(root.getContext()).inflate(
					R.layout.push_order_item, root, false);
			holder = new ViewHolder();
			holder.brandIv = (ImageView) convertView
					.findViewById(R.id.push_order_item_brandIv);
			holder.shopNameTv = (TextView) convertView
					.findViewById(R.id.push_order_item_shopNameTv);
			holder.carInfoTv = (TextView) convertView.findViewById(R.id.push_order_item_carInfoTv);
			holder.descTv = (TextView) convertView
					.findViewById(R.id.push_order_item_contentTv);
			holder.priceTv = (TextView) convertView
					.findViewById(R.id.push_order_item_moneyTv);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.push_order_item_topPartLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each bind overwrites every field, so a recycled row shows only this order.
		holder.brandIv.setImageResource(data.get(position)
				.getBrandResId());
		holder.shopNameTv.setText(data.get(position).getShopName());
		holder.carInfoTv.setText(data.get(position).getCarInfo());
		holder.descTv.setText(data.get(position).getNeed_description());
		// Price is shown with a "¥ " prefix, e.g. 120 becomes "¥ 120".
		holder.priceTv.setText("¥ " + data.get(position).getMoney());
		// The list's context must be a PushOrderAct, because the listener casts it to that type
		// before starting the activity; any other context makes the tap throw ClassCastException.
		holder.layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// All extras are read from data when the row is tapped, not when it was bound.
				Intent intent = new Intent(root.getContext(),
						CreateOrderAct.class);
				intent.putExtra("solution_uuid", data.get(position)
						.getSolution_uuid());
				intent.putExtra("need_uuid", data.get(position)
						.getNeed_uuid());
				intent.putExtra("shopName", data.get(position)
						.getShopName());
				intent.putExtra("shopAddr", data.get(position).getShopAddr());
				intent.putExtra("shopTel", data.get(position).getShopTel());
				intent.putExtra("imgUrl", data.get(position).getImgUrl());
				intent.putExtra("carInfo", data.get(position)
						.getCarInfo());
				// The project array is copied into an ArrayList because putStringArrayListExtra
				// takes that type; a null array is passed on as a null extra.
				intent.putStringArrayListExtra("projectList", data.get(position).getProjects() == null ? null
						: new ArrayList<String>(Arrays.asList(data.get(position).getProjects())));
				intent.putExtra("desc", data.get(position)
						.getNeed_description());
				intent.putExtra("price", data.get(position).getMoney());
				intent.putExtra("planType", data.get(position).getNeedType());
				intent.putExtra("content", data.get(position).getSolution_description());
				intent.putExtra("addService", data.get(position).getAddService());
				intent.putExtra("quality", data.get(position).getQualityTime());
				intent.putExtra("activityId", data.get(position).getActivityId());
				((PushOrderAct) (root.getContext())).startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Cached child views of one push_order_item row, stored as that row's tag.
	 */
	static class ViewHolder {
		ImageView brandIv;
		TextView shopNameTv;
		TextView carInfoTv;
		TextView descTv;
		TextView priceTv;
		LinearLayout layout;
	}
}
