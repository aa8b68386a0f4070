/*
 * Lists the user's saved cars so one can be picked for a repair request, and writes that choice
 * back into the hosting SendRepairAct. onCreateView builds the ListView and its adapter once over
 * a single list, onResume empties and refills that list from CarInfoProvider every time the
 * fragment comes to the front, and onClick either opens SelBrandAct to add a car or copies the
 * first selected row into the activity and closes its panel.
 */
package com.ixdator.cbt.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.SelBrandAct;
import com.ixdator.cbt.SendRepairAct;
import com.ixdator.cbt.adapter.SendCarInfoAdapter;
import com.ixdator.cbt.bean.SendCarInfoBean;
import com.ixdator.cbt.db.CarInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class RepairCarInfoFragment extends Fragment implements OnClickListener{

	/**
	 * Handed to SendCarInfoAdapter as its mode value; RepairProjectFragment passes 0x123 instead.
	 */
	private final static int CARINFO_FLAG = 0x124;

	private SendCarInfoAdapter carInfoAdapter = null;
	private Button addBtn;
	private Button okBtn;
	private ListView carInfoLv;
	/**
	 * Created in onCreateView and afterwards only cleared and refilled in place, never reassigned.
	 */
	private List<SendCarInfoBean> data = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.send_repair_carinfo_frag, container,false);

		addBtn = (Button) view.findViewById(R.id.send_repair_carinfo_frag_addBtn);
		okBtn = (Button) view.findViewById(R.id.send_repair_carinfo_frag_okBtn);
		carInfoLv = (ListView) view.findViewById(R.id.send_repair_carinfo_frag_lv);

		addBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);

		// Built here because onCreateView runs before onResume, which clears and fills this list.
		data = new ArrayList<SendCarInfoBean>();
		carInfoAdapter = new SendCarInfoAdapter(data, CARINFO_FLAG);
		carInfoLv.setAdapter(carInfoAdapter);
		return view;
		
	}

	@Override
	public void onResume() {
		super.onResume();

		// Clearing first stops rows from doubling, since onResume runs again on every return, for
		// example back from SelBrandAct.
		data.clear();

		// 获取车辆信息
		Cursor c = getActivity().getContentResolver().query(CarInfoProvider.URI, null, null, null, null);
		// Each row becomes one unselected entry whose label joins brand, model, emissions and
		// production date with single spaces, e.g. "A", "B", "1.6", "2010" give "A B 1.6 2010"; a
		// null column shows as "null".
		while (c.moveToNext()) {
			String carBrand = c.getString(c.getColumnIndex("brand_id"));
			String carModel = c.getString(c.getColumnIndex("model_id"));
			String emi = c.getString(c.getColumnIndex("emissions_id"));
			String produce = c.getString(c.getColumnIndex("produce_date_id"));
			String carID = c.getString(c.getColumnIndex("_id"));

			data.add(new SendCarInfoBean(carBrand + " " + carModel + " " + emi
					+ " " + produce, carID, false));
		}
		c.close();
		
		// Redraws the ListView from the refilled list.
		carInfoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_repair_carinfo_frag_addBtn:
			/**
			 * 跳到添加汽车品牌的页面
			 */
			Intent brandIntent = new Intent(getActivity(), SelBrandAct.class);
			// No result is awaited; the list is simply queried again in onResume when this
			// fragment returns.
			startActivity(brandIntent);
			break;

		// The casts below require the host activity to be SendRepairAct, otherwise a
		// ClassCastException is thrown.
		case R.id.send_repair_carinfo_frag_okBtn:
			/**
			 * 选择汽车信息
			 */
			for (SendCarInfoBean bean : data) {
				// Only the first selected row is used; with none selected, carID and carInfoTv
				// keep their previous values.
				if (bean.isSel()) {
					((SendRepairAct)getActivity()).carID = bean.getCarID();
					((SendRepairAct)getActivity()).carInfoTv.setText(bean.getCarInfo());
					// This break leaves only the loop, so the panel is closed whether or not a row
					// was selected.
					break;
				}
			}
			((SendRepairAct)getActivity()).panel.setOpen(false, true);
			break;

		default:
			break;
		}
	}
}
