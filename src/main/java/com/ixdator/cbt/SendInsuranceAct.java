/*
 * Lets the user submit an insurance request made of a free-text description, the chosen car and
 * the device's latitude and longitude. On creation it starts a location request, wires the clicks,
 * fills the car label from the default car stored in the car-info provider, and attaches the
 * car-picker fragment to the slide-in panel. carID holds the provider row id of the chosen car.
 * The send handler resolves carID back to car_uuid, checks the location and the description, then
 * runs SendInsuranceTask. The screen finishes once the user confirms the success dialog.
 */
package com.ixdator.cbt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.db.CarInfoProvider;
import com.ixdator.cbt.fragment.InsuranceCarInfoFragment;
import com.ixdator.cbt.listener.SendNeedListener;
import com.ixdator.cbt.net.SendInsuranceTask;
import com.ixdator.cbt.util.AppInfoUtils;
import com.ixdator.cbt.view.Panel;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 发送汽车保险界面
 *
 */
public class SendInsuranceAct extends FragmentActivity implements Panel.OnPanelListener, View.OnClickListener {
	
	/**
	 * Slide-in panel that hosts the car-picker fragment; its open and close callbacks below toggle
	 * floatLayout.
	 */
	public Panel panel;
	/**
	 * Overlay that is visible only while the panel is open; a click on it closes the panel.
	 */
	private LinearLayout floatLayout;
	private Button backBtn, sendBtn;
	private TableRow carInfoLayout;
	private EditText descEt;
	private Fragment carInfoFrag = null;//车型fragment
	
	public TextView carInfoTv;
	/**
	 * Provider _id of the selected car, not its uuid; while it is empty, send only shows a toast
	 * asking for a car.
	 */
	public String carID = "";
	
	private InputMethodManager inputMethodManager = null;
	
	//地理位置相关信息
	private LocationClient mLocationClient = null;
	/**
	 * Decimal strings filled by the location callback; they stay null until a fix arrives, and
	 * send treats null or empty as missing.
	 */
	private String lon, lat;
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.send_insurance_main);
		// Starting the request here gives the fix time to arrive while the form is being filled
		// in.
		getLocation();
		panel = (Panel) findViewById(R.id.send_insurance_main_rightPanel);
		panel.setOnPanelListener(this);
		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		floatLayout = (LinearLayout) findViewById(R.id.send_insurance_background_main_floatLayout);
		backBtn = (Button) findViewById(R.id.send_insurance_background_main_backBtn);
		sendBtn = (Button) findViewById(R.id.send_insurance_background_main_sendBtn);
		carInfoLayout = (TableRow) findViewById(R.id.send_insurance_background_main_carInfoLayout);
		carInfoTv = (TextView) findViewById(R.id.send_insurance_background_main_carInfoTv);
		descEt = (EditText) findViewById(R.id.send_insurance_background_main_inputEt);
		floatLayout.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		carInfoLayout.setOnClickListener(this);
		
		//从预存中获取汽车信息
		String car_uuid = AppInfoUtils.getDefaultCarUUID(this);
		// With no stored default car the label keeps its layout text and carID stays empty.
		if (car_uuid != null && !car_uuid.equals("")) {
			Cursor c = getContentResolver().query(CarInfoProvider.URI, null, "car_uuid = ?", new String[]{car_uuid}, null);
			if (c.moveToFirst()) {
				String carName = c.getString(c.getColumnIndex("brand_id"));
				String model = c.getString(c.getColumnIndex("model_id"));
				String dpm = c.getString(c.getColumnIndex("emissions_id"));
				String produce = c.getString(c.getColumnIndex("produce_date_id"));
				carID = c.getString(c.getColumnIndex("_id"));
				
				// The label joins brand, model, emissions and production date with single spaces.
				carInfoTv.setText(carName + " " + model + " " + dpm + " " +produce);
			}
			c.close();
		}
		
		initFrag();
	}
	
	public void initFrag() {
		// The car-info fragment goes into the panel container under tag carinfo_frag; the
		// transaction is committed even when nothing was added.
		carInfoFrag = new InsuranceCarInfoFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// A recreated screen gets its fragment back from the fragment manager.
		if (fragmentManager.findFragmentById(R.id.panelContent) == null) {
			fragmentTransaction.add(R.id.panelContent, carInfoFrag, "carinfo_frag");
		}
		fragmentTransaction.commit();
	}
	
	@Override
	public void onPanelClosed(Panel panel) {
		floatLayout.setVisibility(View.GONE);
	}

	@Override
	public void onPanelOpened(Panel panel) {
		floatLayout.setVisibility(View.VISIBLE);
		// The keyboard is hidden so it does not stay over the opened panel; any view's token in
		// this window serves.
		inputMethodManager.hideSoftInputFromWindow(descEt.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_insurance_background_main_floatLayout:
			panel.setOpen(false, true);
			break;
		case R.id.send_insurance_background_main_backBtn:
			finish();
			break;
		case R.id.send_insurance_background_main_carInfoLayout:
			panel.setOpen(true, false);
			break;
		case R.id.send_insurance_background_main_sendBtn:
			//先查询汽车uuid是否是正确
			if ((carID != null) && (!carID.equals(""))) {
				String car_uuid = "";
				Cursor c = getContentResolver().query(CarInfoProvider.URI, null, "_id = ?", new String[]{carID}, null);
				if (c.moveToFirst()) {
					car_uuid = c.getString(c.getColumnIndex("car_uuid"));
				}
				c.close();
				if ((car_uuid == null) || (car_uuid.equals("")) || (car_uuid.startsWith("aeal"))) {
					Toast.makeText(this, "网络连接失败，请联网后重新选择车型", Toast.LENGTH_SHORT).show();
					return;
				}
				//检测经纬度是否已获取
				if ((lat == null) || (lat.equals("")) || (lon == null) || (lon.equals(""))) {
					Toast.makeText(this, "地理位置获取失败，请重新提交", Toast.LENGTH_SHORT).show();
					getLocation();
					return;
				}
				//检查其它信息是否完整
				if (TextUtils.isEmpty(descEt.getText().toString())) {
					Toast.makeText(this, "亲，您还没说明您的需求呢！", Toast.LENGTH_SHORT).show();
					return;
				}
				
				//终于可以发送保险需求了！
				SendInsuranceTask task = new SendInsuranceTask(this);
				task.setOnSendNeedListener(new SendNeedListener() {
					
					@Override
					public void onComplete() {
						// The dialog is not cancelable, so back presses and outside taps are
						// ignored and the screen closes only through its button.
						new AlertDialog.Builder(SendInsuranceAct.this)
						.setTitle("提交成功")
						.setMessage("请点击确定按钮")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.show();
					}
				});
				// The task receives description, car_uuid, lon and lat in that order.
				task.execute(new String[]{
						descEt.getText().toString(),
						car_uuid,
						lon,
						lat
				});
			}
			else {
				Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		}
	}
	
	/**
	 * 获取地理位置
	 */
	public void getLocation() {
		// An earlier client still waiting for its fix is stopped before a new one starts.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		// A new client is built on each call; the listener stops it and clears the field after the
		// first callback, so one fix is taken even though the scan span asks for one every 5000
		// ms.
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null location leaves lat and lon as they were but still stops the client, so a
				// later send sees the old or missing values.
				if (location != null) {
					lat = location.getLatitude() + "";
					lon = location.getLongitude() + "";
				}
				if (mLocationClient != null) {
					mLocationClient.unRegisterLocationListener(this);
					mLocationClient.stop();
					mLocationClient = null;
				}
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// Coordinates are requested in the gcj02 system and sent on unchanged.
		option.setCoorType("gcj02");
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A client still waiting for its fix stops with the screen.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}
}
