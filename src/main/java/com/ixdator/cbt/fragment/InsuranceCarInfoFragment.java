/*
 * Lets the user pick one saved car for an insurance request inside SendInsuranceAct. onResume
 * reloads every row from CarInfoProvider into the adapter's list, so a car added through
 * SelBrandAct appears on return. The confirm button copies the first selected car's id and label
 * into the host activity and closes its panel. The host must be SendInsuranceAct, because the
 * confirm handler casts to it.
 */
package com.ixdator.cbt.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.SelBrandAct;
import com.ixdator.cbt.SendInsuranceAct;
import com.ixdator.cbt.adapter.SendCarInfoAdapter;
import com.ixdator.cbt.bean.SendCarInfoBean;
import com.ixdator.cbt.db.CarInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class InsuranceCarInfoFragment extends Fragment implements
		View.OnClickListener {
	private Button addBtn, okBtn;
	private ListView carInfoLv;
	private SendCarInfoAdapter carInfoAdapter = null;
	private List<SendCarInfoBean> data = null;
	/**
	 * This flag is passed to SendCarInfoAdapter together with the same list that onResume refills.
	 */
	private static final int CARINFO_FLAG = 0x124;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.send_insurance_carinfo_frag,
				container,false);
		addBtn = (Button) view
				.findViewById(R.id.send_insurance_carinfo_frag_addBtn);
		okBtn = (Button) view
				.findViewById(R.id.send_insurance_carinfo_frag_okBtn);
		carInfoLv = (ListView) view
				.findViewById(R.id.send_insurance_carinfo_frag_lv);
		addBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		data = new ArrayList<SendCarInfoBean>();
		carInfoAdapter = new SendCarInfoAdapter(data,
				CARINFO_FLAG);
		carInfoLv.setAdapter(carInfoAdapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the list first keeps each resume from listing every car a second time.
		data.clear();
		Cursor c = getActivity().getContentResolver().query(
				CarInfoProvider.URI, null, null, null, null);
		while (c.moveToNext()) {
			String carBrand = c.getString(c
					.getColumnIndex("brand_id"));
			String carModel = c.getString(c
					.getColumnIndex("model_id"));
			String emi = c.getString(c
					.getColumnIndex("emissions_id"));
			String produce = c.getString(c
					.getColumnIndex("produce_date_id"));
			String carID = c.getString(c
					.getColumnIndex("_id"));
			// The label joins brand, model, emissions and production with spaces, and the key is
			// the row's _id. Every car starts unselected.
			data.add(new SendCarInfoBean(carBrand + " " + carModel + " " + emi
					+ " " + produce, carID, false));
		}
		c.close();
		carInfoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_insurance_carinfo_frag_addBtn:
			Intent brandIntent = new Intent(getActivity(), SelBrandAct.class);
			startActivity(brandIntent);
			break;
		case R.id.send_insurance_carinfo_frag_okBtn:
			// Only the first selected car is used. With none selected, the activity keeps its
			// earlier car and the panel still closes.
			for (SendCarInfoBean bean : data) {
				if (bean.isSel()) {
					((SendInsuranceAct) getActivity()).carID = bean.getCarID();
					((SendInsuranceAct) getActivity()).carInfoTv.setText(bean
							.getCarInfo());
					break;
				}
			}
			((SendInsuranceAct) getActivity()).panel.setOpen(false, true);
			break;
		default:
			break;
		}
	}
}
