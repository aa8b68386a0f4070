/*
 * Second selection screen: lists the models of the brand named in the "carName" extra.
 * LoadCarTypeTask loads them in the background and delivers the whole list through the
 * LoadDataListener callback onSyncAddAll, which replaces the list held by the adapter and by this
 * activity. Tapping a model starts SelYearAct with the extended path and the row's year id. The
 * static INSTANCE lets SelDpmAct finish this screen after a car is saved.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdator.cbt.adapter.CarTypeSortAdapter;
import com.ixdator.cbt.bean.SortModel;
import com.ixdator.cbt.db.LoadCarTypeTask;
import com.ixdator.cbt.listener.LoadDataListener;

import java.util.ArrayList;
import java.util.List;

public class SelCarTypeAct extends Activity  implements  AdapterView.OnItemClickListener ,LoadDataListener {

	public static SelCarTypeAct INSTANCE=null;
	
	private Button backBtn;
	private ListView lv;
	private CarTypeSortAdapter sortAdapter=null;
	private List<SortModel> list=null;
	private TextView carnameTv;
	/**
	 * Holds the path shown in the header; this screen appends the chosen model to it before
	 * passing it on.
	 */
	private String carName="";
	private LoadCarTypeTask carTask=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.selcar_type_main);
		INSTANCE=this;
		
		lv=(ListView)findViewById(R.id.selcar_type_main_lv);
		backBtn=(Button)findViewById(R.id.selcar_type_main_backBtn);
		carnameTv=(TextView)findViewById(R.id.selcar_type_main_carnameTv);
		carName=this.getIntent().getStringExtra("carName");
		carnameTv.setText(carName);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SelCarTypeAct.this.finish();
			}
		});
		
		// The adapter starts on an empty list so the ListView can be attached before the task
		// delivers data.
		list=new ArrayList<SortModel>();
		sortAdapter=new CarTypeSortAdapter(this, list);
		lv.setAdapter(sortAdapter);
		
		lv.setOnItemClickListener(this);
		
		carTask=new LoadCarTypeTask();
		carTask.setOnLoadDataListener(this);
		// The brand name from the previous screen is the only argument the task gets.
		carTask.execute(carName);
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,
			long id) {
		
		Intent intent=new Intent(this,SelYearAct.class);
		// Appends " > " and the model name, e.g. "B" becomes "B > M"; SelDpmAct splits this string
		// on '>'.
		intent.putExtra("carName", carName+" > "+sortAdapter.getItem(position).getName());
		// Reads the id from list while the name comes from the adapter; both indexes agree because
		// onSyncAddAll gives both the same data in the same order.
		intent.putExtra("yearUUID", list.get(position).getYear());
		startActivity(intent);
	}
	
	@Override
	public void onAdd(String place, String model,String uuid) {
		
	}

	@Override
	public <T> void onSyncAddAll(List<T> data) {
		// Unchecked cast: the task must deliver SortModel items, or the adapter fails when it
		// reads them.
		sortAdapter.updateListView((List<SortModel>)data);
		list=(List<SortModel>)data;
	}

	@Override
	public void onComplete() {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a task in the RUNNING state is cancelled; a PENDING or FINISHED one is left alone.
		if(carTask!=null && carTask.getStatus()==AsyncTask.Status.RUNNING)
		{
			carTask.cancel(true);
		}
		if(INSTANCE!=null)
		{
			INSTANCE=null;
		}
	}
	
	
}
