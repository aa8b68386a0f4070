/*
 * Splash screen. It clears the "yzm" preferences and chooses GuideAct on first run or MainActivity
 * otherwise. When Tools.createDirFile(this, false) returns true, it starts either temporary
 * registration or a token check plus car info load. After three seconds it opens the chosen
 * activity and finishes.
 */
package com.ixdator.cbt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.ixdator.cbt.net.CheckTokenTask;
import com.ixdator.cbt.net.LoadCarInfoTask;
import com.ixdator.cbt.net.RegistTmpTask;
import com.ixdator.cbt.util.AppInfoUtils;
import com.ixdator.cbt.util.Tools;

public class SplashAct extends Activity {
	
	private Handler handler = null;
	
	private Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_main);
		
		SharedPreferences yzmPrefs = getSharedPreferences("yzm", Context.MODE_APPEND);
		yzmPrefs.edit().clear().commit();
		
		SharedPreferences sp = getSharedPreferences("first", Context.MODE_APPEND);
		// The flag defaults to true and is cleared at once, so the guide is chosen only on the
		// first launch.
		if(sp.getBoolean("first", true)) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("first", false);
			editor.commit();
			Tools.createDirFile(this, true);
			intent = new Intent(this, GuideAct.class);
		} else {
			intent = new Intent(this, MainActivity.class);
		}
		if(Tools.createDirFile(this, false)) {
			// A missing UUID or token triggers temporary registration; otherwise the stored token
			// is checked and car info is loaded.
			if(AppInfoUtils.getUUID(this) == null || AppInfoUtils.getToken(this) == null) {
				RegistTmpTask tmpRegistTask = new RegistTmpTask(this);
				tmpRegistTask.execute();
			} else {
				CheckTokenTask checkTokenTask = new CheckTokenTask(this);
				checkTokenTask.execute();
				LoadCarInfoTask carInfoTask = new LoadCarInfoTask(this);
				carInfoTask.execute();
			}
		}
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				goToMainAct();
			}
		}, 3000);
	}
	
	/**
	 * Empty override, so the back key does nothing during the delay.
	 */
	@Override
	public void onBackPressed() {
	}
	
	public void goToMainAct() {
		startActivity(intent);
		finish();
	}
	
}
