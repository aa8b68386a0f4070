/*
 * Opens an ad page in an HTML5WebView only after one location fix: onCreate reads the ad_url extra
 * and starts the Baidu LocationClient, whose listener appends the user's id, token and coordinates
 * to the URL, loads it, adds the view, then tears the client down. Without an ad_url no location
 * is requested and no page is shown.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ixdator.cbt.util.AppInfoUtils;
import com.ixdator.cbt.view.HTML5WebView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class AdAct extends Activity {
	private HTML5WebView wv;
	private FrameLayout wvLayout;
	private String urlStr;
	
	// 定位相关
	private LocationClient mLocationClient = null;
	private String lon;		//经度
	private String lat;		//纬度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_main);
		// 给返回按钮设置点击响应
		findViewById(R.id.ad_main_backBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		wvLayout = (FrameLayout) findViewById(R.id.ad_main_wvLayout); // 获得网页游览控件
		wv = new HTML5WebView(this);
		urlStr = getIntent().getStringExtra("ad_url");
		if(urlStr!=null){
			getLocation();
			System.out.println("swAdAct>>"+urlStr);
		}
	}
	
	//获取经纬度，定位成功后加载网页
		public void getLocation() {
			mLocationClient = new LocationClient(getApplicationContext());     // 声明LocationClient类
			mLocationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					// A null location still falls through to the teardown below, so no further fix
					// is awaited and the page stays unloaded.
					if (location != null) {
						lon = location.getLongitude() + "";
						lat = location.getLatitude() + "";
						// With an ad_url of /promo the loaded address becomes
						// /promo?u_uuid=<uuid>&token=<token>&lon=116.4&lat=39.9, the coordinates
						// being the location's doubles turned into strings.
						wv.loadUrl(urlStr+"?"+"u_uuid"+"="+AppInfoUtils.getUUID(AdAct.this)+"&"+"token"+"="+AppInfoUtils.getToken(AdAct.this)+"&lon="+lon+"&lat="+lat);
						wvLayout.addView(wv.getLayout()); // 使网页浏览控件显示
					}
					// 只定位一次，收到结果后停止定位
					if (mLocationClient != null) {
						mLocationClient.unRegisterLocationListener(this);
						mLocationClient.stop();
						mLocationClient = null;
					}
				}
			});
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setCoorType("gcj02");//返回的定位结果是国测局经纬度
			// The 5000 ms scan span would repeat fixes, but the listener stops the client after
			// its first callback.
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
