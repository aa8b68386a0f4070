/*
 * Binds a list of OrderBean records to order_item rows, showing only those whose state matches a
 * chosen filter and offering per-row cancel, refund and complete actions. data holds every loaded
 * order, while tmpData holds the filtered subset that getCount, getItem and getView read.
 * changeData rebuilds tmpData from data and must run after any change to data for the rows to
 * reflect it. Tapping a row's top part or refund row starts another screen with order details as
 * extras. Cancel and complete go through showDialog, whose confirm button starts a
 * CancelOrSureOrderTask that is given this adapter and the bean.
 */
package com.ixdator.cbt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixdator.cbt.Order3In1Act;
import com.ixdator.cbt.R;
import com.ixdator.cbt.RefundAct;
import com.ixdator.cbt.bean.OrderBean;
import com.ixdator.cbt.net.CancelOrSureOrderTask;
import com.ixdator.cbt.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

	/**
	 * Every order loaded so far. It may be the caller's own list, since the constructor and
	 * refresh keep the reference and addAll appends into it.
	 */
	public List<OrderBean> data = null;

	/**
	 * The rows actually shown. Until the first changeData call it is the same list as data, so
	 * nothing is filtered.
	 */
	private List<OrderBean> tmpData = null;

	public OrderAdapter(List<OrderBean> data) {
		this.data = data;
		tmpData = this.data;
	}

	/**
	 * Replaces the whole order list and re-filters it. screen must be non-null because changeData
	 * calls equals on it.
	 */
	public void refresh(List<OrderBean> data, String screen) {
		this.data = data;
		changeData(screen);
	}

	/**
	 * Appends a further page to the current list, which also grows the list the caller passed in
	 * earlier, then re-filters everything with screen.
	 */
	public void addAll(List<OrderBean> data, String screen) {
		this.data.addAll(data);
		changeData(screen);
	}

	/**
	 * Builds a new filtered list rather than clearing the old one, so tmpData is no longer the
	 * same list as data after this call. With screen "全部" every order is copied; otherwise an
	 * order is kept only when getState() equals screen exactly, e.g. orders in states A, B, A
	 * filtered by A give two rows. getState() must not return null here, or equals throws.
	 */
	public void changeData(String screen) {
		tmpData = new ArrayList<OrderBean>();
		if (!screen.equals("全部")) {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getState().equals(screen)) {
					tmpData.add(data.get(i));
				}
			}
		} else {
			tmpData.addAll(data);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tmpData.size();
	}

	@Override
	public OrderBean getItem(int position) {
		return tmpData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup root) {
		ViewHolder holder;
		// Read from tmpData, so position indexes the filtered list, not data.
		final OrderBean bean = tmpData.get(position);
		// Holder pattern: child views are inflated and looked up once, then reused through the tag
		// when the list recycles a row.
		if (convertView == null) {
			convertView = LayoutInflater.from(root.getContext()).inflate(
					R.layout.order_item, root, false);
			holder = new ViewHolder();
			holder.shopNameTv = (TextView) convertView
					.findViewById(R.id.order_item_shopNameTv);
			holder.stateTv = (TextView) convertView
					.findViewById(R.id.order_item_stateTv);
			holder.carInfoTv = (TextView) convertView
					.findViewById(R.id.order_item_carInfoTv);
			holder.needDescTv = (TextView) convertView
					.findViewById(R.id.order_item_contentTv);
			holder.moneyTv = (TextView) convertView
					.findViewById(R.id.order_item_moneyTv);
			holder.cancelLayout = (TableRow) convertView
					.findViewById(R.id.order_item_cancelLayout);
			holder.refundLayout = (TableRow) convertView
					.findViewById(R.id.order_item_refundLayout);
			holder.completeLayout = (TableRow) convertView
					.findViewById(R.id.order_item_completeLayout);
			holder.brandIv = (ImageView) convertView
					.findViewById(R.id.order_item_bandIv);
			holder.topPartLayout = (LinearLayout) convertView
					.findViewById(R.id.order_item_topPartLayout);

			holder.cancelIV = (ImageView) convertView
					.findViewById(R.id.order_item_cancelIv);
			holder.refundIV = (ImageView) convertView
					.findViewById(R.id.order_item_refundIv);
			holder.completeIV = (ImageView) convertView
					.findViewById(R.id.order_item_completeIv);

			holder.cancelTv = (TextView) convertView
					.findViewById(R.id.order_item_cancelTv);
			holder.refundTv = (TextView) convertView
					.findViewById(R.id.order_item_refundTv);
			holder.completeTv = (TextView) convertView
					.findViewById(R.id.order_item_completeTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.shopNameTv.setText(bean.getShopName());
		holder.stateTv.setText(bean.getState());
		holder.carInfoTv.setText(bean.getCarInfo());

		// Projects are joined with "、" and the need description goes on a new line after them,
		// e.g. projects [a, b] with description d show "a、b" then "d". The first project uses
		// setText so text left in a recycled row is replaced, not appended to.
		if (bean.getProjects() != null && bean.getProjects().length > 0) {
			for (int i = 0; i < bean.getProjects().length; i++) {
				if (i == 0) {
					holder.needDescTv.setText(bean.getProjects()[i]);
				} else {
					holder.needDescTv.append("、" + bean.getProjects()[i]);
				}
			}
			if (bean.getNeed_description() != null) {
				holder.needDescTv.append("\n" + bean.getNeed_description());
			}
		} else {
			// With no projects only the description is shown; a null description leaves the view
			// empty.
			holder.needDescTv.setText(bean.getNeed_description());
		}
		holder.moneyTv.setText(bean.getMoney());
		// Opens Order3In1Act for this order; the listener captures the bean bound now, so it stays
		// tied to this order until the row is rebound.
		holder.topPartLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(root.getContext(),
						Order3In1Act.class);
				intent.putExtra("order_uuid", bean.getOrder_uuid());
				intent.putExtra("carInfo", bean.getCarInfo());
				root.getContext().startActivity(intent);
			}
		});
		// Clears the image left by a recycled row before the brand resource is applied.
		holder.brandIv.setImageBitmap(null);
		holder.brandIv.setImageResource(bean.getBrandResId());

		// Each action row is switched on and drawn in orange, or switched off and drawn in grey,
		// from the status string: cancel only at "1", refund at "2", "3" or "4", complete only at
		// "4". Every branch sets enabled state, icon and text color, so a recycled row keeps none
		// of its previous look.
		if (bean.getStatus().equals("1")) {
			holder.cancelLayout.setEnabled(true);
			holder.cancelIV.setImageResource(R.drawable.order_item_cancel_bg);
			holder.cancelTv.setTextColor(Color.parseColor("#f78243"));
		} else {
			holder.cancelLayout.setEnabled(false);
			holder.cancelIV
					.setImageResource(R.drawable.order_cancel_icon_normal);
			holder.cancelTv.setTextColor(Color.parseColor("#999999"));
		}
		holder.cancelLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(root.getContext(), "是否取消订单？", bean.getOrder_uuid(),
						bean);
			}
		});

		if (bean.getStatus().equals("2") || bean.getStatus().equals("3")
				|| bean.getStatus().equals("4")) {
			holder.refundLayout.setEnabled(true);
			holder.refundIV.setImageResource(R.drawable.order_item_refund_bg);
			holder.refundTv.setTextColor(Color.parseColor("#f78243"));
		} else {
			holder.refundLayout.setEnabled(false);
			holder.refundIV
					.setImageResource(R.drawable.order_refund_icon_normal);
			holder.refundTv.setTextColor(Color.parseColor("#999999"));
		}
		// Refund hands RefundAct the order and shop details as extras under the keys below.
		holder.refundLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(root.getContext(), RefundAct.class);
				intent.putExtra("carInfo", bean.getCarInfo());
				intent.putExtra("need_desc", bean.getNeed_description());
				intent.putExtra("serialNum", bean.getSerialNum());
				intent.putExtra("shopName", bean.getShopName());
				intent.putExtra("shopAddr", bean.getShopAddr());
				intent.putExtra("shopTel", bean.getShopTel());
				intent.putExtra("order_uuid", bean.getOrder_uuid());
				root.getContext().startActivity(intent);
			}
		});

		if (bean.getStatus().equals("4")) {
			holder.completeLayout.setEnabled(true);
			holder.completeIV
					.setImageResource(R.drawable.order_item_complete_bg);
			holder.completeTv.setTextColor(Color.parseColor("#f78243"));
		} else {
			holder.completeLayout.setEnabled(false);
			holder.completeIV
					.setImageResource(R.drawable.order_complete_icon_normal);
			holder.completeTv.setTextColor(Color.parseColor("#999999"));
		}
		holder.completeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(root.getContext(), "是否确认完成？", bean.getOrder_uuid(),
						bean);
			}
		});

		return convertView;
	}

	/**
	 * Shows a confirm dialog for cancelling or completing one order. The request is chosen from
	 * titleTxt, so callers must pass a title containing "完成" to complete and one without it to
	 * cancel.
	 */
	public void showDialog(final Context context, final String titleTxt,
			final String order_uuid, final OrderBean bean) {
		final CustomDialog dialog = new CustomDialog(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.cancel_order_dialog_main, null);
		TextView titleTv = (TextView) view
				.findViewById(R.id.cancel_order_dialog_main_titleTv);
		Button cancelBtn = (Button) view
				.findViewById(R.id.cancel_order_dialog_main_cancelBtn);
		Button commitBtn = (Button) view
				.findViewById(R.id.cancel_order_dialog_main_okBtn);

		titleTv.setText(titleTxt);

		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		commitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The complete title "是否确认完成？" contains "完成" and leads to mode 1 with
				// verifyBusinessOrder; the cancel title does not and leads to mode 2 with
				// abolishBusinessOrder. The dialog closes right after the task is started, without
				// waiting for its result.
				if (titleTxt.contains("完成")) {
					new CancelOrSureOrderTask(context, 1, bean, OrderAdapter.this)
							.execute(new String[] { order_uuid,
									"verifyBusinessOrder" });
				} else {
					new CancelOrSureOrderTask(context, 2, bean, OrderAdapter.this)
					.execute(new String[] { order_uuid,
							"abolishBusinessOrder" });
				}
				dialog.dismiss();
			}
		});

		// 窗口管理者
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Screen size in pixels, used below to size the dialog.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		// Transparent window background, so only the inflated layout's own drawing shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Content and size are applied after show(). setLayout gives 9/10 of the width and 1/3 of
		// the height with integer division, e.g. 1080 x 1920 gives 972 x 640.
		dialog.show();
		dialog.setContentView(view);
		dialog.getWindow().setLayout(9 * width / 10, 1 * height / 3);
	}

	/**
	 * Cached child views of one order_item row, stored as that row's tag.
	 */
	static class ViewHolder {
		TextView shopNameTv;
		TextView stateTv;
		TextView carInfoTv;
		TextView needDescTv;
		TextView moneyTv;
		TableRow cancelLayout;
		TableRow refundLayout;
		TableRow completeLayout;
		ImageView brandIv;
		LinearLayout topPartLayout;

		ImageView cancelIV;
		ImageView refundIV;
		ImageView completeIV;

		TextView cancelTv;
		TextView refundTv;
		TextView completeTv;
	}
}
