/*
 * Shows an order detail screen: it inflates its layout, scrolls it to the top, and fills a nested
 * grid with fixed part cells through an ArrayAdapter using the nestgv_cell layout. The pay button
 * is wired to onClick, whose switch has no cases, so a click does nothing.
 */
package com.ixdator.cbt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.view.NestGridView;

public class OrderDetailDispayFragment extends Fragment implements
		View.OnClickListener {

	private ScrollView sv;
	private Button payBtn;
	private NestGridView partGv;

	private ArrayAdapter<String> adapter = null;

	/**
	 * Nine fixed cell texts, some of them blank, placed into the grid in array order.
	 */
	private String[] data = { "配件", "品牌", "规格", "更换火花塞", "", "", "更换方向盘", "", "" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.order_detail_dispay_main,
				container, false);
		partGv = (NestGridView) view
				.findViewById(R.id.order_detail_dispay_main_partGv);
		payBtn = (Button) view.findViewById(R.id.order_detail_dispay_main_payBtn);
		sv = (ScrollView) view.findViewById(R.id.order_detail_dispay_main_sv);
		payBtn.setOnClickListener(this);
		sv.smoothScrollTo(0, 0);

		adapter = new ArrayAdapter<String>(getActivity(), R.layout.nestgv_cell,
				data);
		partGv.setAdapter(adapter);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
}
