/*
 * Lets the user submit a repair request made of a description, the mileage, the chosen car, the
 * selected repair projects and the device's latitude and longitude. On creation it starts a
 * location request, wires the clicks, fills the car label from the default car in the car-info
 * provider, and puts the car fragment into the slide-in panel. Tapping the car row or the project
 * row swaps the panel's content through replaceFrag before the panel opens. The send handler
 * checks car, mileage, location and description in that order, joins projectUUIDList into one
 * string and runs SendRepairTask. The screen finishes when the success dialog is confirmed.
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
import com.ixdator.cbt.fragment.RepairCarInfoFragment;
import com.ixdator.cbt.fragment.RepairProjectFragment;
import com.ixdator.cbt.listener.SendNeedListener;
import com.ixdator.cbt.net.SendRepairTask;
import com.ixdator.cbt.util.AppInfoUtils;
import com.ixdator.cbt.view.Panel;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送汽车维修界面
 *
 */
public class SendRepairAct extends FragmentActivity implements Panel.OnPanelListener, View.OnClickListener {
	
	public Panel panel;
	/**
	 * Overlay that is visible only while the panel is open; a click on it closes the panel.
	 */
	private LinearLayout floatLayout;
	private Button backBtn, sendBtn;
	private TableRow carInfoLayout, projectLayout;
	private EditText kmEt, descEt;
	private Fragment carInfoFrag = null;//车型fragment
	/**
	 * Built in initFrag but attached only when the project row is tapped; replaceFrag prefers an
	 * instance already registered under project_frag.
	 */
	private Fragment projectFrag = null;//维修项目fragment
	
	public TextView carInfoTv;
	public TextView projectTv;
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
	
	//最终发送的数据
	public List<String> projectUUIDList;//维修项目的UUID
	public List<String> projectTvDataList;//维修项目的显示文本
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_repair_main);
		panel = (Panel) findViewById(R.id.send_repair_main_rightPanel);
		panel.setOnPanelListener(this);
		// Starting the request here gives the fix time to arrive while the form is being filled
		// in.
		getLocation();
		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		projectUUIDList = new ArrayList<String>();
		projectTvDataList = new ArrayList<String>();
		floatLayout = (LinearLayout) findViewById(R.id.send_repair_background_main_floatLayout);
		carInfoLayout = (TableRow) findViewById(R.id.send_repair_background_main_carInfoLayout);
		projectLayout = (TableRow) findViewById(R.id.send_repair_background_main_projectLayout);
		backBtn = (Button) findViewById(R.id.send_repair_background_main_backBtn);
		sendBtn = (Button) findViewById(R.id.send_repair_background_main_sendBtn);
		carInfoTv = (TextView) findViewById(R.id.send_repair_background_main_carInfoTv);
		projectTv = (TextView) findViewById(R.id.send_repair_background_main_projectTv);
		kmEt = (EditText) findViewById(R.id.send_repair_background_main_kmEt);
		descEt = (EditText) findViewById(R.id.send_repair_background_main_inputEt);
		floatLayout.setOnClickListener(this);
		carInfoLayout.setOnClickListener(this);
		projectLayout.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		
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
		// Both fragments are built, but only the car fragment is added at first; the project
		// fragment waits for replaceFrag.
		carInfoFrag = new RepairCarInfoFragment();
		projectFrag = new RepairProjectFragment();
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
		inputMethodManager.hideSoftInputFromWindow(kmEt.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_repair_background_main_floatLayout:
			panel.setOpen(false, true);
			break;
		case R.id.send_repair_background_main_backBtn:
			finish();
			break;
		case R.id.send_repair_background_main_carInfoLayout:
			// The panel content is swapped before the panel opens, so it opens already showing the
			// matching fragment.
			replaceFrag("carinfo_frag", carInfoFrag);
			panel.setOpen(true, false);
			break;
		case R.id.send_repair_background_main_projectLayout:
			replaceFrag("project_frag", projectFrag);
			panel.setOpen(true, false);
			break;
		case R.id.send_repair_background_main_sendBtn:
			//先查询汽车uuid是否是正确
			if ((carID != null) && (!carID.equals(""))) {
				String car_uuid = "";
				// The row is looked up again by _id, so a missing row, an empty car_uuid or one
				// starting with the checked prefix stops the send with a toast.
				Cursor c = getContentResolver().query(CarInfoProvider.URI, null, "_id = ?", new String[]{carID}, null);
				if (c.moveToFirst()) {
					car_uuid = c.getString(c.getColumnIndex("car_uuid"));
				}
				c.close();
				if ((car_uuid == null) || (car_uuid.equals("")) || (car_uuid.startsWith("aeal"))) {
					Toast.makeText(this, "网络连接失败，请联网后重新选择车型", Toast.LENGTH_SHORT).show();
					return;
				}
				//检查公里数是否填写
				if (TextUtils.isEmpty(kmEt.getText().toString())) {
					Toast.makeText(this, "亲，您的爱车开了多少公里了？", Toast.LENGTH_SHORT).show();
					return;
				}
				//公里数正则匹配
				if (!kmEt.getText().toString().matches("^((([1-9]\\d{0,8}\\.)|(0\\.))\\d{1,2})|[1-9]\\d{0,8}$")) {
					Toast.makeText(this, "亲，公里数输入错误！", Toast.LENGTH_SHORT).show();
					return;
				}
				//公里数不能超过9位
				if (kmEt.getText().length() > 9) {
					Toast.makeText(this, "亲，公里数不能超过9位哦！", Toast.LENGTH_SHORT).show();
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
				
				//获取维修项目的uuid
				String part_uid = "";
				if ((projectUUIDList != null) && (projectUUIDList.size() > 0)) {
					for (int i = 0; i < projectUUIDList.size(); i++) {
						if (i == 0) {
							part_uid = projectUUIDList.get(i);
						}
						else {
							part_uid += "," + projectUUIDList.get(i);
						}
					}
				}
				
				//终于可以发送维修需求了！
				SendRepairTask task = new SendRepairTask(this);
				task.setOnSendNeedListener(new SendNeedListener() {
					
					@Override
					public void onComplete() {
						// The dialog is not cancelable, so back presses and outside taps are
						// ignored and the screen closes only through its button.
						new AlertDialog.Builder(SendRepairAct.this)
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
				// The task receives description, mileage, car_uuid, lon, lat, the fixed "1" and
				// part_uid in that order.
				task.execute(new String[]{
						descEt.getText().toString(),
						kmEt.getText().toString(),
						car_uuid,
						lon,
						lat,
						"1",
						part_uid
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
	 * 替换排版fragment
	 * @param fragTag
	 * @param frag
	 */
	public void replaceFrag(String fragTag, Fragment frag) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// An instance the manager already holds under this tag is reused; the passed fragment is
		// used only when the tag is unknown.
		Fragment f = fragmentManager.findFragmentByTag(fragTag);
		if (f == null) {
			f = frag;
		}
		// The support library in use removes a fragment replaced by itself and loses its container.
		if (f.isAdded()) return;
		fragmentTransaction.show(f);
		// replace removes whatever the container holds first, so the panel shows one fragment at a
		// time.
		fragmentTransaction.replace(R.id.panelContent, f);
		fragmentTransaction.commit();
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
					lon = location.getLongitude() + "";
					lat = location.getLatitude() + "";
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
