/*
 * Creates a business order through "order.action" with method "createBusinessOrder". params[0] to
 * params[2] are sent as coupon, need and solution uuids, and results go to a CreateOrderListener
 * on the UI thread. On success, serialNum and order_uuid are each published only if present,
 * followed by a final "msg" of "0000". The listener therefore receives onCreateLoadText calls
 * before onCreateOrderComplete. Failures publish either the server msg or a network-failure text
 * as "msg".
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.listener.CreateOrderListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderTask extends AsyncTask<String, String, Void> {
	private Context context = null;
	/**
	 * Must be set through setOnCreateOrderListener before execute, because onProgressUpdate calls
	 * it without a null check.
	 */
	private CreateOrderListener listener = null;

	public CreateOrderTask(Context context) {
		this.context = context;
	}
	public void setOnCreateOrderListener(CreateOrderListener listener){
		this.listener = listener;
	}
	@Override
	protected Void doInBackground(String... params) {
		String urlStr = NetController.getInstance().getUrl("order.action");
		try {
			String sendParam = NetController.getInstance().getJsonStr(
					NetController.getInstance().getStrArr("u_uuid", "token", "coupon_uuid","need_uuid","solution_uuid","m"),
					NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),
							AppInfoUtils.getToken(context), params[0],params[1],params[2], "createBusinessOrder"));
			String jsonStr = NetController.getInstance().requestNet(urlStr, sendParam);
			if (jsonStr != null) {
				System.out.println("swCreateOrderTask>>" + jsonStr);
				JSONObject jOBJ = new JSONObject(jsonStr);
				String code = jOBJ.getString("code");
				if (code.equals("0000")) {
					// A missing "data" object throws JSONException, and that is reported below as
					// a network failure.
					JSONObject dataOBJ = jOBJ.getJSONObject("data");
					if(dataOBJ.has("serialNum")){
						String serialNum = dataOBJ.getString("serialNum");
						publishProgress("serialNum",serialNum);
					}
					if(dataOBJ.has("order_uuid")){
						String order_uuid = dataOBJ.getString("order_uuid");
						publishProgress("order_uuid",order_uuid);
					}
					publishProgress("msg", code);
				} else {
					String msg = jOBJ.getString("msg");
					System.out.println("swCreateOrderTask>>" + msg);
					publishProgress("msg", msg);
				}
				return null;
			} else {
				publishProgress("msg", "网络连接失败，请重试");
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after an exception. If the ids were already published, the listener gets
		// them and then this failure text.
		publishProgress("msg", "网络连接失败，请重试");
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if (values[0] != null) {
			if (values[0].equals("msg")) {
				// Only the "msg" key ends the flow, carrying "0000" on success or a readable error
				// text otherwise.
				listener.onCreateOrderComplete(values[1]);
			}
			if(values[0].equals("order_uuid")){
				listener.onCreateLoadText("order_uuid",values[1]);
			}
			if(values[0].equals("serialNum")){
				listener.onCreateLoadText("serialNum",values[1]);
			}
		}
	}

}
