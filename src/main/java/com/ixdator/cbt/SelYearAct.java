/*
 * Third selection screen: lists the years for the "yearUUID" extra sent by SelCarTypeAct.
 * LoadCarYearTask loads them in the background and hands over the whole list through onSyncAddAll,
 * which updates the adapter and replaces the held list. Tapping a year starts SelDpmAct with the
 * path extended by that year and the row's dpm id. The static INSTANCE is set in onCreate and
 * cleared in onDestroy so that SelDpmAct can finish this screen after saving a car.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdator.cbt.adapter.DpmAdapter;
import com.ixdator.cbt.bean.CarYearBean;
import com.ixdator.cbt.db.LoadCarYearTask;
import com.ixdator.cbt.listener.LoadDataListener;

import java.util.ArrayList;
import java.util.List;

public class SelYearAct extends Activity implements AdapterView.OnItemClickListener,LoadDataListener{

	public static SelYearAct INSTANCE=null;
	/**
	 * Path received from the previous screen, e.g. "B > M", shown in the header.
	 */
	private String carName="";
	private TextView carNameTv;
	private ListView lv;
	private DpmAdapter adapter=null;
	private List<CarYearBean> data=null;
	
	private String yearUUID=null;
	private LoadCarYearTask yearTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.selyear_main);
		INSTANCE=this;
		
		findViewById(R.id.selyear_main_backBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SelYearAct.this.finish();
			}
		});
		
		lv=(ListView)findViewById(R.id.selyear_main_lv);
		carNameTv=(TextView)findViewById(R.id.selyear_main_carnameTv);
		carName=this.getIntent().getStringExtra("carName");
		yearUUID=this.getIntent().getStringExtra("yearUUID");
		carNameTv.setText(carName);
		data=new ArrayList<CarYearBean>();
		adapter=new DpmAdapter(data);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		
		yearTask=new LoadCarYearTask();
		yearTask.setOnLoadDataListener(this);
		yearTask.execute(yearUUID);
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,
			long id) {
		Intent intent=new Intent(this,SelDpmAct.class);
		// Extends the path with the year, e.g. "B > M" becomes "B > M > Y", the three-part form
		// SelDpmAct splits.
		intent.putExtra("carName", carName+" > "+adapter.getItem(position).getYear());
		// The row's dpm id becomes the dpmUUID that SelDpmAct loads its options from.
		intent.putExtra("dpmUUID", adapter.getItem(position).getDpmUUID());
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a task in the RUNNING state is cancelled; a PENDING or FINISHED one is left alone.
		if(yearTask!=null && yearTask.getStatus()==AsyncTask.Status.RUNNING)
			yearTask.cancel(true);
		if(INSTANCE!=null)
		{
			INSTANCE=null;
		}
	}
	
	@Override
	public void onAdd(String place, String model,String uuid) {
		
	}

	@Override
	public <T> void onSyncAddAll(List<T> dataTmp) {
		// Unchecked casts: the task must deliver CarYearBean items, and the adapter is updated
		// before the held list is replaced.
		adapter.updateView((List<CarYearBean>)dataTmp);
		data=(List<CarYearBean>)dataTmp;
	}

	@Override
	public void onComplete() {
		
	}

}
