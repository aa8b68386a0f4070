/*
 * Collects and sends a car-wash request. On create it starts a one-shot location fix, then fills
 * the car summary from the default car's row in CarInfoProvider and keeps that row's _id in carID.
 * A slide-out Panel hosts a WashCarInfoFragment. While the panel is open, a mask layout covers the
 * screen, closes the panel when tapped and hides the keyboard. The send button looks up the car
 * UUID again through carID, requires coordinates and a valid amount, then runs SendWashTask. Its
 * completion dialog ends the screen.
 */
package com.ixdator.cbt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.db.CarInfoProvider;
import com.ixdator.cbt.fragment.WashCarInfoFragment;
import com.ixdator.cbt.listener.SendNeedListener;
import com.ixdator.cbt.net.SendWashTask;
import com.ixdator.cbt.util.AppInfoUtils;
import com.ixdator.cbt.view.Panel;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class SendWashAct extends FragmentActivity implements Panel.OnPanelListener,
		View.OnClickListener {
	// 主界面
	private Button backBtn, sendBtn;

	/**
	 * Optional amount typed by the user; it is checked by a pattern and a length limit before
	 * sending, and passed as text.
	 */
	private EditText moneyEt;

	// 主界面-车辆信息
	private TableRow carInfoLayout;
	public TextView carInfoTv;

	// panel
	private LinearLayout floatLayout;
	public Panel panel;

	// 车辆信息Fragment
	private Fragment carInfoFrag = null;

	// 车辆id
	public String carID = "";

	// 输入法管理器
	private InputMethodManager inputMethodManager = null;

	// 定位相关
	private LocationClient mLocationClient = null;
	/**
	 * Coordinates from the last location fix, stored as decimal strings; both are null until the
	 * first callback delivers a location, and sending is refused while either is null or empty.
	 */
	private String lat, lon;

	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.send_wash_main);
		// The location request starts before any view is bound; the callback only writes lat and
		// lon, so the fix can arrive at any later point.
		getLocation();

		// panel控件配置
		panel = (Panel) findViewById(R.id.send_wash_main_rightPanel);
		panel.setOnPanelListener(this);

		// 输入法管理器
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// panel控件
		floatLayout = (LinearLayout) findViewById(R.id.send_wash_background_main_floatLayout);

		// 主界面
		backBtn = (Button) findViewById(R.id.send_wash_background_main_backBtn);
		sendBtn = (Button) findViewById(R.id.send_wash_background_main_sendBtn);
		carInfoLayout = (TableRow) findViewById(R.id.send_wash_background_main_carInfoLayout);
		carInfoTv = (TextView) findViewById(R.id.send_wash_background_main_carInfoTv);
		moneyEt = (EditText) findViewById(R.id.send_wash_background_main_moneyEt);

		floatLayout.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		carInfoLayout.setOnClickListener(this);

		// 获取默认车辆UUID
		String car_uuid = AppInfoUtils.getDefaultCarUUID(this);
		// 相关条件正确
		if (car_uuid != null && !car_uuid.equals("")) {
			// 获取车辆信息
			Cursor c = getContentResolver()
					.query(CarInfoProvider.URI,
							null,
							"car_uuid = ?",
							new String[] { car_uuid }, null);
			// If no row matches the default UUID, carID stays empty and the send button only asks
			// the user to choose a car.
			if (c.moveToFirst()) {
				String carName = c.getString(c
						.getColumnIndex("brand_id"));
				String model = c.getString(c
						.getColumnIndex("model_id"));
				String dpm = c.getString(c
						.getColumnIndex("emissions_id"));
				String produce = c
						.getString(c
								.getColumnIndex("produce_date_id"));
				// carID keeps the row _id rather than the UUID; onClick reads the UUID again
				// through this id.
				carID = c.getString(c.getColumnIndex("_id"));
				// Joins the four column values with single spaces, so values A, B, C and D show as
				// "A B C D".
				carInfoTv.setText(carName + " " + model + " " + dpm + " " + produce);

			}
			// The cursor is closed whether or not a row was found.
			c.close();
		}
		initFrag();
	}

	public void initFrag() {
		carInfoFrag = new WashCarInfoFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// A recreated screen gets its fragment back from the fragment manager.
		if (fragmentManager.findFragmentById(R.id.panelContent) == null) {
			fragmentTransaction.add(R.id.panelContent, carInfoFrag,
					"carinfo_frag");
		}
		// Commit runs even when the panel already holds a fragment, in which case the transaction
		// is empty.
		fragmentTransaction.commit();
	}

	@Override
	public void onPanelClosed(Panel panel) {
		floatLayout.setVisibility(View.GONE);
	}

	@Override
	public void onPanelOpened(Panel panel) {
		floatLayout.setVisibility(View.VISIBLE);
		// The keyboard is taken down from the amount field so it does not cover the open panel.
		inputMethodManager.hideSoftInputFromWindow(moneyEt.getWindowToken(), 0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 主界面-返回
		case R.id.send_wash_background_main_backBtn:
			finish();
			break;
		// 主界面-选择车辆信息
		case R.id.send_wash_background_main_carInfoLayout:
			panel.setOpen(true, false);
			break;
		// 主界面-发送需求
		case R.id.send_wash_background_main_sendBtn:
			// 根据条件提交数据
			if (carID != null && !carID.equals("")) {
				// 获取车辆信息
				Cursor c = getContentResolver().query(CarInfoProvider.URI,
						null, "_id = ?",
						new String[] { carID }, null);
				String car_uuid = "";// 车辆UUID
				if (c.moveToFirst()) {
					car_uuid = c.getString(c
							.getColumnIndex("car_uuid"));
				}
				c.close();
				// A UUID starting with "aeal" gets the same message as an empty one, asking the
				// user to go online and choose the car again.
				if (car_uuid != null && !car_uuid.equals("")
						&& !car_uuid.startsWith("aeal")) {
					if (lat != null && !lat.equals("") && lon != null
							&& !lon.equals("")) {
						// An empty amount skips this check. Otherwise it must be 0, a whole number
						// from 1 to 9999999 without a leading zero, or a decimal with one or two
						// fraction digits: "12.5" passes, "012" and "1.234" fail.
						if (moneyEt.getText().toString().length() != 0
								&& !moneyEt
										.getText()
										.toString()
										.matches(
												"^((([1-9]\\d{0,6}\\.)|(0\\.))\\d{1,2})|[1-9]\\d{0,6}|0$")) {
							Toast.makeText(this, "亲，加钱金额输入错误！",
									Toast.LENGTH_SHORT).show();
							// Break leaves the switch, so nothing is sent.
							break;
						}
						// Caps the whole text, not just the integer part: "1234.56" has 7
						// characters and passes, while "123456.7" matches the pattern but has 8
						// and is stopped here.
						if (moneyEt.getText().toString().length() > 7) {
							Toast.makeText(this, "亲，加钱金额不能超过7位哦！",
									Toast.LENGTH_SHORT).show();
							break;
						}
						SendWashTask sendNeedTask = new SendWashTask(this);
						sendNeedTask.setOnSendNeedListener(new SendNeedListener() {
							@Override
							public void onComplete() {
								// Cancelable is false, so the confirm button is the only way to
								// dismiss the dialog, and it finishes the screen.
								new AlertDialog.Builder(SendWashAct.this)
										.setTitle("提交成功")
										.setMessage("请点击确定按钮")
										.setCancelable(false)
										.setPositiveButton("确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														finish();
													}
												}).show();
							}
						});
						// Arguments go in the order label, UUID, longitude, latitude, amount;
						// longitude comes before latitude, and the amount may be empty.
						sendNeedTask.execute("洗车需求", car_uuid, lon, lat,
								moneyEt.getText().toString());
					} else {
						Toast.makeText(this, "地理位置获取失败，请重新提交",
								Toast.LENGTH_SHORT).show();
						// A fresh fix is requested so that a later press can succeed.
						getLocation();
					}
				} else {
					Toast.makeText(this, "网络连接失败，请联网后重新选择车型",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
			}
			break;
		// 主界面-点击蒙板关闭panel
		case R.id.send_wash_background_main_floatLayout:
			panel.setOpen(false, true);
			break;
		}
	}

	/**
	 * Although the scan span is 5000 ms, the listener stops the client after its first callback,
	 * so each call yields at most one fix. Coordinates are requested in gcj02. A null location
	 * leaves the previous lat and lon unchanged.
	 */
	public void getLocation() {
		// An earlier client still waiting for its fix is stopped before a new one starts.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(this.getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					lat = location.getLatitude() + "";
					lon = location.getLongitude() + "";
				}
				if (mLocationClient != null) {
					// The listener detaches itself and clears the field, so onDestroy and the next
					// getLocation find no client to stop.
					mLocationClient.unRegisterLocationListener(this);
					mLocationClient.stop();
					mLocationClient = null;
				}
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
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
