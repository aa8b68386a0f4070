/*
 * Last selection screen: lists the displacement options for the "dpmUUID" extra and saves the
 * chosen car. LoadCarDpmTask reports items one by one through onAdd and the list is shown in
 * onComplete. A tap splits the " > " path into brand, model and year, inserts a row into
 * CarInfoProvider under a temporary car_uuid, and may make it the default car. It then starts a
 * background upload and finishes this and the three earlier screens. The upload swaps the
 * temporary id for the server's id on success and removes the row otherwise.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdator.cbt.adapter.DpmAdapter;
import com.ixdator.cbt.bean.CarYearBean;
import com.ixdator.cbt.config.Config;
import com.ixdator.cbt.db.CarInfoProvider;
import com.ixdator.cbt.db.LoadCarDpmTask;
import com.ixdator.cbt.listener.LoadDataListener;
import com.ixdator.cbt.net.NetController;
import com.ixdator.cbt.net.SetDefaultCarTask;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelDpmAct extends Activity implements AdapterView.OnItemClickListener,LoadDataListener{

	private String carName="";
	private TextView carTv;
	private ListView lv;
	private DpmAdapter adapter=null;
	
	/**
	 * Id sent by SelYearAct and used as the task's argument.
	 */
	private String dpmUUID=null;
	/**
	 * Filled by onAdd while the task runs and handed to the adapter in onComplete.
	 */
	private List<CarYearBean> data=null;
	private LoadCarDpmTask dpmTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.seldpm_main);
		
		findViewById(R.id.seldpm_main_backBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SelDpmAct.this.finish();
			}
		});
		
		carTv=(TextView)findViewById(R.id.seldpm_main_carnameTv);
		dpmUUID=this.getIntent().getStringExtra("dpmUUID");
		carName=this.getIntent().getStringExtra("carName");
		carTv.setText(carName);
		
		lv=(ListView)findViewById(R.id.seldpm_main_lv);
		data=new ArrayList<CarYearBean>();
		adapter=new DpmAdapter(data);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		
		dpmTask=new LoadCarDpmTask();
		dpmTask.setOnLoadDataListener(this);
		dpmTask.execute(dpmUUID);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dpmTask!=null && dpmTask.getStatus()==AsyncTask.Status.RUNNING)
			dpmTask.cancel(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,
			long id) {
		// carName is expected to be "brand > model > year", e.g. "B > M > Y" gives three parts
		// that are trimmed below; fewer than three parts throws ArrayIndexOutOfBoundsException at
		// carInfos[1] or carInfos[2].
		String[] carInfos=carName.split(">");
		
		ContentValues cv=new ContentValues();
		
		SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(new File(Config.PATH_CBT_DB), null);
		// Looks up the brand's PINYIN_INDEX by its display name; if no row matches, pinyin_index
		// is simply left out of the inserted row.
		Cursor c=db.rawQuery("select * from CBTDb_cbt_constant_obj where CONSTANT_CONTENT = ?;", new String[]{carInfos[0].trim()});
		if(c.moveToFirst())
		{
			String pinyin=c.getString(c.getColumnIndex("PINYIN_INDEX"));
			cv.put("pinyin_index", pinyin);
		}
		c.close();
		db.close();
		
		// These id columns receive the display text of each path segment, and emissions_id the
		// chosen row's getYear value.
		cv.put("brand_id", carInfos[0].trim());
		cv.put("model_id", carInfos[1].trim());
		cv.put("produce_date_id", carInfos[2].trim());
		cv.put("emissions_id", adapter.getItem(position).getYear());
		// The temporary id is a fixed prefix plus the current time in milliseconds, so two cars
		// saved within the same millisecond would share it.
		String tmpCarUUID="aeal"+String.valueOf(System.currentTimeMillis());
		cv.put("car_uuid", tmpCarUUID);
		getContentResolver().insert(CarInfoProvider.URI, cv);
		
		//将carUUID本地存储
		boolean isDefault=false;
		// Only when no default car is stored yet, as null or empty, does this car become the
		// default; isDefault tells the upload whether to confirm or undo that.
		if(AppInfoUtils.getDefaultCarUUID(this)==null || AppInfoUtils.getDefaultCarUUID(this).equals("")){
			AppInfoUtils.setDefaultCarUUID(this, tmpCarUUID);
			isDefault=true;
		}
				
		// The upload carries on in its own thread after the finish calls below, and reports only
		// by changing the provider row and the stored default.
		uploadCarInfo(tmpCarUUID, carInfos[0].trim(), carInfos[1].trim(), adapter.getItem(position).getYear(), carInfos[2].trim(),SelDpmAct.this,isDefault);
		SelDpmAct.this.finish();
		// Each earlier screen is finished through its static handle, which is null once that
		// activity has been destroyed.
		if(SelYearAct.INSTANCE!=null)
			SelYearAct.INSTANCE.finish();
		if(SelCarTypeAct.INSTANCE!=null)
			SelCarTypeAct.INSTANCE.finish();
		if(SelBrandAct.INSTANCE!=null)
			SelBrandAct.INSTANCE.finish();
		
	}
	
	/**
	 * 上传车型信息接口，添加车型
	 */
	public void uploadCarInfo(final String tmpCarUUID,final String brand_id,final String model_id,final String emissions_id,final String produce_date_id,final Context context,final boolean isDefault){
		// Builds a JSON body with NetController from the user's uuid and token, the car fields and
		// the action "addCar", then posts it to "car.action".
		new Thread(new Runnable() {

			@Override
			public void run() {
				String urlStr=NetController.getInstance().getUrl("car.action");
				try {
					//拼装所需的字段名
					String[] strArr=NetController.getInstance().getStrArr("u_uuid","token","brand_uid","model_uid","emissions_uid","produce_date_uid","m");
					String sendParam=NetController.getInstance().getJsonStr(strArr, 
							NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),AppInfoUtils.getToken(context),brand_id,model_id,emissions_id,produce_date_id,"addCar"));
					String jsonStr=NetController.getInstance().requestNet(urlStr,sendParam);
					// A null reply counts as failure: the temporary row is deleted, and the
					// default is cleared if it was set for this car.
					if(jsonStr==null) 
					{
						context.getContentResolver().delete(CarInfoProvider.URI, "car_uuid = ?", new String[]{tmpCarUUID});
						if(isDefault) AppInfoUtils.setDefaultCarUUID(context, "");
					}else
					{
						System.out.println("sw>>"+jsonStr);

						JSONObject jOBJ=new JSONObject(jsonStr);
						// A code of "0000" means success; data.car_uuid from the server then
						// replaces the temporary id in the provider row.
						if(jOBJ.getString("code").equals("0000"))
						{
							String car_uuid=jOBJ.getJSONObject("data").getString("car_uuid");
							ContentValues cv=new ContentValues();
							//替换本地的数据库
							cv.put("car_uuid", car_uuid);
							context.getContentResolver().update(CarInfoProvider.URI, cv, "car_uuid = ?", new String[]{tmpCarUUID});
							
							// Only a car made default by onItemClick has the stored default moved
							// to the server id and is reported through SetDefaultCarTask.
							if(isDefault){
								//将carUUID本地存储
								AppInfoUtils.setDefaultCarUUID(context, car_uuid);
								new SetDefaultCarTask(context).execute(car_uuid);
							}
						}else{
							// Any other code undoes the local insert in the same way as a null
							// reply, and the server's msg is only printed.
							String msg = jOBJ.getString("msg");
							context.getContentResolver().delete(CarInfoProvider.URI, "car_uuid = ?", new String[]{tmpCarUUID});
							if(isDefault) AppInfoUtils.setDefaultCarUUID(context, "");
							System.out.println("swDPMAct>>"+msg);
						}
					}
				} catch (UnsupportedEncodingException e) {
					// An UnsupportedEncodingException is only logged; the temporary row and
					// default stay as they are.
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
					// An unreadable reply stores nothing either: the temporary row goes as above.
					context.getContentResolver().delete(CarInfoProvider.URI, "car_uuid = ?", new String[]{tmpCarUUID});
					if(isDefault) AppInfoUtils.setDefaultCarUUID(context, "");
				}
				
			}
		}).start();
	}

	@Override
	public <T> void onSyncAddAll(List<T> dataTmp) {
	}

	@Override
	public void onAdd(String dpm, String model, String uuid) {
		// Only the first argument is kept, and the bean's second field is left null.
		data.add(new CarYearBean(dpm,null));
	}

	@Override
	public void onComplete() {
		// Called once the task has finished adding items, so the collected list is shown in one
		// update.
		lv.requestLayout();
		adapter.updateView(data);
	}

}
