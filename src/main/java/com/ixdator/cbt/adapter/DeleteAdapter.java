/*
 * Lists garage car beans in item_delete rows, each with a checkbox and a delete button. Checking a
 * box makes that car the only checked one in the list. Tapping delete starts a DeleteCar task for
 * the car's uuid, removes matching rows from CarInfoProvider and drops the bean from the list. A
 * static ListItemDeleteLayout slot lets ItemDeleteReset call reSet on a row without an adapter
 * instance.
 */
package com.ixdator.cbt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.bean.GarageBean;
import com.ixdator.cbt.db.CarInfoProvider;
import com.ixdator.cbt.net.DeleteCar;
import com.ixdator.cbt.view.ListItemDeleteLayout;

import java.util.List;

public class DeleteAdapter extends BaseAdapter {

	/**
	 * Shared by every instance; ItemDeleteReset does nothing while it is null.
	 */
	public static ListItemDeleteLayout itemDelete = null;
	private List<GarageBean> data = null;
	/**
	 * Whether rows show their checkbox; set once by the constructor.
	 */
	private boolean isShowCbox = true;

	public DeleteAdapter(List<GarageBean> data, boolean isShowCbox) {
		this.data = data;
		this.isShowCbox = isShowCbox;
	}

	@Override
	public int getCount() {
		return data.size();
	}
	
	/**
	 * Replaces the held list with the given one; it does not append.
	 */
	public void addAll(List<GarageBean> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}
	public void add(GarageBean data) {
		this.data.add(data);
		this.notifyDataSetChanged();
	}

	@Override
	public GarageBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder = null;
		// Every call inflates a new row and ignores convertView, so the holder stored in the tag
		// is never read back here.
		ListItemDeleteLayout view = (ListItemDeleteLayout) LayoutInflater
				.from(parent.getContext()).inflate(R.layout.item_delete, parent,
						false);

		holder = new ViewHolder();
		holder.btnDelete = (Button) view
				.findViewById(R.id.item_delete_btnDelete);
		holder.brandTv = (TextView) view
				.findViewById(R.id.item_delete_brandNameTv);
		holder.infoTv = (TextView) view.findViewById(R.id.item_delete_infoTv);
		holder.brandIv = (ImageView) view.findViewById(R.id.item_delete_brandIv);
		holder.cBox = (CheckBox) view.findViewById(R.id.item_delete_selCbox);
		holder.deleteLayout = (LinearLayout) view
				.findViewById(R.id.item_delete_btnDeleteLayout);
		view.setTag(holder);

		holder.brandIv.setImageResource(data.get(position).getIcon());
		holder.brandTv.setText(data.get(position).getBrandName());
		holder.infoTv.setText(data.get(position).getDpm() + " "
				+ data.get(position).getYear());

		if (isShowCbox) {
			holder.cBox.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the checkbox's space, so the rest of the row does not shift when
			// checkboxes are hidden.
			holder.cBox.setVisibility(View.INVISIBLE);
		}

		// The state is restored before the listener is attached, so binding a row does not run it.
		holder.cBox.setChecked(data.get(position).isCheck());

		holder.cBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Marks the toggled row with isChecked and every other row unchecked.
						// Checking row 1 of 3 gives false, true, false; unchecking it leaves none.
						for (int i = 0; i < data.size(); i++) {
							if (i == position) {
								data.get(i).setCheck(isChecked);
							} else {
								data.get(i).setCheck(false);
							}
						}
						// The redraw makes every row rebuild its checkbox from the beans, so the
						// other rows now show unchecked.
						notifyDataSetChanged();
					}
				});
		
		// 删除按钮点击事件
		holder.deleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position is the one captured when this row was built. After the removal,
				// notifyDataSetChanged rebuilds all rows, so later rows pick up their new
				// positions. The provider delete and the list removal run on the same click, right
				// after the task is started.
				new DeleteCar(parent.getContext()).execute(data.get(position)
						.getCar_uuid());

				deleteDBRow(data.get(position).getCar_uuid(), parent.getContext());
				data.remove(position);
				notifyDataSetChanged();
			}
		});
		return view;
	}

	public void deleteDBRow(String car_uuid, Context context) {
		// The uuid is bound to the "?" as a selection argument instead of being pasted into the
		// where clause.
		context.getContentResolver()
				.delete(CarInfoProvider.URI, 
						"car_uuid = ?",
						new String[] { car_uuid });
	}

	// 删除时一条列表滑动后回弹，恢复默认隐藏删除按钮的效果
	public static void ItemDeleteReset() {
		if (itemDelete != null) {
			itemDelete.reSet();
		}
	}

	// ViewHolder
	class ViewHolder {
		ImageView brandIv;
		TextView brandTv;
		TextView infoTv;
		Button btnDelete;
		CheckBox cBox;
		LinearLayout deleteLayout;
	}
}
