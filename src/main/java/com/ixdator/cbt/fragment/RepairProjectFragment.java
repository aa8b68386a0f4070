/*
 * Lists upkeep items from a local SQLite file so the user can tick several, then writes the ticked
 * ones back into SendRepairAct. onCreateView sets up the ListView and adapter over one list,
 * onResume opens the database at Config.PATH_CBT_DB, reads every row of CBTDb_UpKeepItems into
 * that list and closes it again, and onClick rebuilds the activity's UUID and label lists from the
 * selected rows, joins the labels into projectTv and closes the panel.
 */
package com.ixdator.cbt.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ixdator.cbt.R;
import com.ixdator.cbt.SendRepairAct;
import com.ixdator.cbt.adapter.SendCarInfoAdapter;
import com.ixdator.cbt.bean.SendCarInfoBean;
import com.ixdator.cbt.config.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RepairProjectFragment extends Fragment implements
		OnClickListener {

	/**
	 * Adapter mode value; the car-info fragments pass 0x124.
	 */
	private static final int PROJECT_FLAG = 0x123;
	
	private SendCarInfoAdapter projectAdapter = null;

	private ListView projectLv;
	private Button okBtn;
	/**
	 * Cleared and refilled in place on each resume, never reassigned after onCreateView.
	 */
	private List<SendCarInfoBean> data = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.send_repair_project_frag, container,false);

		projectLv = (ListView) view.findViewById(R.id.send_repair_project_frag_lv);
		okBtn = (Button) view.findViewById(R.id.send_repair_project_frag_okBtn);

		okBtn.setOnClickListener(this);

		data = new ArrayList<SendCarInfoBean>();
		projectAdapter = new SendCarInfoAdapter(data, PROJECT_FLAG);
		projectLv.setAdapter(projectAdapter);
		return view;
		
	}

	@Override
	public void onResume() {
		super.onResume();

		// Prevents duplicated rows, because onResume runs on every return to this fragment.
		data.clear();

		// 获取车辆保养项
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(
				Config.PATH_CBT_DB), null);
		// Reads all columns, but only CONSTANT_CONTENT and UUID are used.
		Cursor c = db.rawQuery("select * from CBTDb_UpKeepItems", null);
		
		while (c.moveToNext()) {
			String projectName = c.getString(c.getColumnIndex("CONSTANT_CONTENT"));
			String projectUUID = c.getString(c.getColumnIndex("UUID"));

			// The item name is the label and its UUID fills the bean's id slot, which getCarID
			// returns later.
			data.add(new SendCarInfoBean(projectName, projectUUID, false));
		}
		// The cursor is closed before the database it came from.
		c.close();
		db.close();
		
		projectAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The host must be SendRepairAct; its lists and text are emptied first so they reflect
		// only the current ticks, leaving projectTv blank when nothing is ticked.
		case R.id.send_repair_project_frag_okBtn:
			((SendRepairAct)getActivity()).projectUUIDList.clear();
			((SendRepairAct)getActivity()).projectTvDataList.clear();
			((SendRepairAct)getActivity()).projectTv.setText("");
			/**
			 * 选择保养项目
			 */
			for (SendCarInfoBean bean : data) {
				// No break here: every ticked row is kept in list order, with UUID and label at
				// matching indexes.
				if (bean.isSel()) {
					((SendRepairAct)getActivity()).projectUUIDList.add(bean.getCarID());
					((SendRepairAct)getActivity()).projectTvDataList.add(bean.getCarInfo());
					
				}
			}
			// The first label is set and the rest appended after "、", so labels A, B, C show as
			// "A、B、C".
			for (int i = 0; i < ((SendRepairAct)getActivity()).projectTvDataList.size(); i++) {
				if (i == 0) {
					((SendRepairAct)getActivity()).projectTv.setText(((SendRepairAct)getActivity()).projectTvDataList.get(i));
				}
				else {
					((SendRepairAct)getActivity()).projectTv.append("、" + ((SendRepairAct)getActivity()).projectTvDataList.get(i));
				}
			}
			((SendRepairAct)getActivity()).panel.setOpen(false, true);
			break;

		default:
			break;
		}
	}
}
