/*
 * Performs a temporary registration keyed by the device number, with no UI. On code "0000" the
 * returned token and uuid are published and written to the info_sp preferences on the UI thread.
 * LoadCarInfoTask is then started without a listener, and any other result is only printed.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistTmpTask extends AsyncTask<Void, String, String> {

	private Context context;

	public RegistTmpTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		String com = null;
		String urlStr = NetController.getInstance().getUrl("user.action");
		try {
			// termianlSerialNum is the exact key sent, paired with AppInfoUtils.getDeviceNum; m
			// selects handelTmpRegist.
			String sendParam = NetController.getInstance().getJsonStr(
					NetController.getInstance().getStrArr("termianlSerialNum","m"),
					NetController.getInstance().getStrArr(AppInfoUtils.getDeviceNum(context),"handelTmpRegist"));
			String jsonStr = NetController.getInstance().requestNet(urlStr,sendParam);
			if (jsonStr == null)
				return null;
			JSONObject jOBJ = new JSONObject(jsonStr);
			com = jOBJ.getString("code");
			if (com.equals("0000")) {
				JSONObject sonOBJ = jOBJ.getJSONObject("data");
				String token = sonOBJ.getString("token");// token
				publishProgress(new String[] { "token", token });
				// Here the id comes from the uuid field, and it is stored under the same uuid
				// preference key that the login flow writes.
				String uuid = sonOBJ.getString("uuid");// id
				publishProgress(new String[] { "uuid", uuid });
			} else {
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
		SharedPreferences sp = context.getSharedPreferences("info_sp",
				Context.MODE_APPEND);
		SharedPreferences.Editor edit = sp.edit();
		// Null or empty values are ignored, keeping any token or uuid already stored.
		if (values[0].equals("token") && values[1] != null
				&& !values[1].equals("")) {
			edit.putString("token", values[1]);
			edit.commit();
		} else if (values[0].equals("uuid") && values[1] != null
				&& !values[1].equals("")) {
			edit.putString("uuid", values[1]);
			edit.commit();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// null means a network or JSON failure and is dropped without any message.
		if (result == null)
			return;
		if (result.equals("0000")) {
			// 加载车辆信息
			LoadCarInfoTask carInfoTask = new LoadCarInfoTask(context);
			// Runs after the credentials were committed in onProgressUpdate, because progress
			// updates are delivered to the UI thread before onPostExecute.
			carInfoTask.execute();
		} else {
			System.out.println("swTMPRegist>>" + result);
		}
	}

}
