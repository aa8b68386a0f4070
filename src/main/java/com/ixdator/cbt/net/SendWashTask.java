/*
 * Sends a wash-car demand to the server on a background thread and reports the outcome on the UI
 * thread. onPreExecute shows a progress dialog that cannot be cancelled. doInBackground posts the
 * request and reduces the reply to one string. onPostExecute dismisses the dialog, then either
 * calls the listener or shows a toast.
 */
package com.ixdator.cbt.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixdator.cbt.listener.SendNeedListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SendWashTask extends AsyncTask<String, Void, String> {
	private Context context;
	/**
	 * onComplete is called on this listener only when doInBackground returned the reply code
	 * "0000".
	 */
	private SendNeedListener listener;
	private ProgressDialog pd;

	public void setOnSendNeedListener(SendNeedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(context);
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
	}

	public SendWashTask(Context context) {
		this.context = context;
	}

	/**
	 * Expects five params in this order: need description, car uuid, longitude, latitude and
	 * addition money; fewer throw an index exception. Returns "0000" on success, the server's msg
	 * on any other code, and null when there is no reply or the JSON is bad.
	 */
	@Override
	protected String doInBackground(String... params) {
		String urlStr = NetController.getInstance().getUrl("demand.action");
		try {
			// Keys and values are listed in the same order, so each key lines up with its value;
			// the stored user uuid and token come first and the method name goes last.
			String param = NetController.getInstance().getJsonStr(
					NetController.getInstance().getStrArr("u_uuid", "token",
							"need_description", "car_uuid", "longitude",
							"latitude", "addition_money", "m"),
					NetController.getInstance().getStrArr(
							AppInfoUtils.getUUID(context),
							AppInfoUtils.getToken(context), params[0],
							params[1], params[2], params[3], params[4],
							"sendWashCarNeed"));
			// 发送请求
			String jsonStr = NetController.getInstance().requestNet(urlStr,
					param);
			if (jsonStr == null) {
				return null;
			}
			System.out.println("swSendTask>>" + jsonStr);
			JSONObject jOBJ = new JSONObject(jsonStr);
			String code = jOBJ.getString("code");
			if (code.equals("0000")) {
				JSONObject dataOBJ = jOBJ.getJSONObject("data");
				// These values are read and then dropped. A success reply that lacks either field
				// still throws JSONException, so the task returns null and the user sees the
				// connection-failure toast.
				dataOBJ.getString("need_uuid");
				dataOBJ.getString("time_id");
				return code;
			} else {
				return jOBJ.getString("msg");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		pd.dismiss();
		// A null result covers both a missing reply and a JSON error. Those cases and an empty msg
		// all end in the connection-failure toast.
		if (result != null && !result.equals("")) {
			if (result.equals("0000")) {
				listener.onComplete();
			} else {
				Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
		}

	}
}
