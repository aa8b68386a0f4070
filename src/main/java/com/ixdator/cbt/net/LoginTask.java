/*
 * Logs a user in by phone with the yzm and optional tjm values, then chains follow-up loads before
 * leaving the login screen. doInBackground posts the request and, on code "0000", publishes token,
 * expire_time and u_uuid one pair at a time, so onProgressUpdate stores each in the info_sp
 * preferences on the UI thread. onPostExecute then records the phone and login state and runs
 * LoadCarInfoTask, and from that task's onComplete it optionally runs LoadAdTask. Every completion
 * path opens MainActivity only when MainActivity.INSTANCE is null, dismisses the caller's dialog
 * and finishes the login activity.
 */
package com.ixdator.cbt.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixdator.cbt.LoginAct;
import com.ixdator.cbt.MainActivity;
import com.ixdator.cbt.bean.AdBean;
import com.ixdator.cbt.listener.LoadAdListener;
import com.ixdator.cbt.listener.LoadDataListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<String, String, String> {
	
	
	
	/**
	 * Held as a Context although the constructor only accepts LoginAct, so later code checks
	 * instanceof before calling finish.
	 */
	private Context context = null;
	/**
	 * Supplied by the caller; onPostExecute dismisses it on every path except a FromRegist result.
	 */
	private ProgressDialog pd = null;
	
	/**
	 * Set in doInBackground from params[0] and read in onPostExecute, carrying the phone across
	 * threads for AppInfoUtils.setPhone.
	 */
	private String phone = null;
	private boolean isLoadAd = false;//为true则先加载广告数据，再带着广告数据跳转MainAct
	
	public LoginTask(LoginAct context, ProgressDialog pd, boolean isLoadAd){
		this.context = context;
		this.pd = pd;
		this.isLoadAd = isLoadAd;
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		// params[0] is the phone and params[1] the yzm value, so at least two entries are needed
		// because params[1] is always read.
		phone = params[0];
		String tjm = "";
		// tjm is optional: with exactly three params it is params[2], otherwise an empty string is
		// sent.
		if(params.length==3)
			tjm = params[2];
		String com = null;
		String urlStr = NetController.getInstance().getUrl("user.action");
		try {
			// Keys and values pair by position, so both six-entry arrays must keep the same order;
			// m selects the loginRegist operation on user.action.
			String sendParam = NetController.getInstance().getJsonStr(
					NetController.getInstance().getStrArr("mobile","regSource", "yzm","tjm", "temp_uuid","m"),
					NetController.getInstance().getStrArr(params[0],"2", params[1],tjm, AppInfoUtils.getUUID(context),"loginRegist"));
			String jsonStr = NetController.getInstance().requestNet(urlStr, sendParam);
			// A null body means requestNet failed, and returning null makes onPostExecute show the
			// connection-failure toast.
			if(jsonStr == null)return null;
			JSONObject jOBJ = new JSONObject(jsonStr);
			com = jOBJ.getString("code");
			// The task returns either the success code "0000" or, for any other code, the server's
			// msg text, so the UI can show it directly.
			if(com.equals("0000")){
				JSONObject sonOBJ = jOBJ.getJSONObject("data");
				String token = sonOBJ.getString("token");//token
				// Each publishProgress call queues one key/value pair. A missing later field
				// throws JSONException and makes the result null even though earlier pairs were
				// already queued.
				publishProgress(new String[]{"token",token});
				String expire_time = sonOBJ.getString("expire_time");//过期时间
				publishProgress(new String[]{"expire_time",expire_time});
				String uuid = sonOBJ.getString("u_uuid");//id
				publishProgress(new String[]{"uuid",uuid});
			}else{
				com = jOBJ.getString("msg");
			}
			return com;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		SharedPreferences sp = context.getSharedPreferences("info_sp", Context.MODE_APPEND);
	    SharedPreferences.Editor edit = sp.edit();
	    // Null or empty values are skipped so a stored value is not overwritten with a blank one.
	    // Each key is committed on its own.
	    if(values[0].equals("token") && values[1]!=null && !values[1].equals("")){
	    	edit.putString("token", values[1]);
	    	edit.commit();
	    }else if(values[0].equals("uuid") && values[1]!=null && !values[1].equals("")){
	    	edit.putString("uuid", values[1]);
	    	edit.commit();
	    }else if(values[0].equals("expire_time") && values[1]!=null && !values[1].equals("")){
	    	edit.putString("expire_time", values[1]);
	    	edit.commit();
	    }
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// null covers both network failures and JSON errors.
		if(result == null){
			Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
			pd.dismiss();
			return;
		}
		// Login state is saved before the car info load starts, so it stays set even if that chain
		// never reaches onComplete.
		if(result.equals("0000")){
			AppInfoUtils.setPhone(context, phone);
			AppInfoUtils.setLoginState(context, true);
			//加载车辆信息，加载成功后跳转至MainAct
			LoadCarInfoTask carInfoTask = new LoadCarInfoTask(context);
			// Only onComplete drives navigation; onAdd and onSyncAddAll do nothing here.
			carInfoTask.setOnLoadDataListener(new LoadDataListener() {
				
				@Override
				public void onComplete() {
					
					if(isLoadAd){
						//加载广告
						LoadAdTask adTask = new LoadAdTask(context);
						adTask.setOnLoadAdListener(new LoadAdListener() {
							
							@Override
							public void onNetWorkException(String eMsg) {
								// A failed ad load still leads to the main screen, just without
								// the ads extra.
								if(MainActivity.INSTANCE==null){
									Intent intent = new Intent(context, MainActivity.class);
									context.startActivity(intent);
								}
								pd.dismiss();
								if(context instanceof LoginAct)
								((LoginAct)context).finish();
							}
							
							@Override
							public void onException(String eMsg) {
								if(MainActivity.INSTANCE==null){
									Intent intent = new Intent(context, MainActivity.class);
									context.startActivity(intent);
								}
								pd.dismiss();
								if(context instanceof LoginAct)
								((LoginAct)context).finish();
							}
							
							@Override
							public void onComplete(List<AdBean> ads) {
								if(MainActivity.INSTANCE==null){
									Intent intent = new Intent(context, MainActivity.class);
									// The cast requires the listener to receive an ArrayList; the
									// AdBean list travels as a parcelable list under the ads
									// extra.
									intent.putParcelableArrayListExtra("ads", (ArrayList)ads);
									context.startActivity(intent);
								}
								pd.dismiss();
								if(context instanceof LoginAct)
								((LoginAct)context).finish();
							}
						});
						adTask.execute();
					}else{
						// Without ad loading, navigation happens as soon as car info completes.
						if(MainActivity.INSTANCE==null){
							Intent intent = new Intent(context, MainActivity.class);
							context.startActivity(intent);
						}
						pd.dismiss();
						if(context instanceof LoginAct)
						((LoginAct)context).finish();
					}
					
					
				}
				
				@Override
				public void onAdd(String place, String model, String uuid) {
					
				}
				
				@Override
				public <T> void onSyncAddAll(List<T> data) {
					
				}
			});
			carInfoTask.execute();
		}else if(!result.equals("FromRegist")){
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
			pd.dismiss();
		}
		
		
		
	}
	
	

}
