/*
 * Tells the server, in the background, which car is the user's default, with params[0] as the car
 * uuid. The reply is only printed. The task returns nothing, shows no UI and changes no local
 * preferences, so the caller learns neither success nor failure.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SetDefaultCarTask extends AsyncTask<String, Void, Void> {
	private Context context;

	public SetDefaultCarTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		String car_uuid = params[0];
		String urlStr = NetController.getInstance().getUrl("car.action");
		try {
			// The request carries the stored user uuid and token, the car uuid and the method name
			// "setDefaultCar", with keys and values listed in the same order.
			String param = NetController.getInstance().getJsonStr(
					NetController.getInstance().getStrArr("u_uuid", "token",
							"car_uuid", "m"),
					NetController.getInstance().getStrArr(
							AppInfoUtils.getUUID(context),
							AppInfoUtils.getToken(context), car_uuid,
							"setDefaultCar"));
			// 发送请求
			String jsonStr = NetController.getInstance().requestNet(urlStr,
					param);
			// With no reply the task ends silently, just as it does after a JSON error below.
			if (jsonStr == null) {
				return null;
			}

			System.out.println("swDefaultCarTask>>" + jsonStr);

			JSONObject jOBJ = new JSONObject(jsonStr);
			String code = jOBJ.getString("code");
			// Both branches only log msg. A reply without "msg" throws JSONException, which is
			// printed as a stack trace.
			if (code.equals("0000")) {
				System.out.println("swDefaultCarTask>>" + jOBJ.getString("msg"));
			} else {
				String msg = jOBJ.getString("msg");
				System.out.println("swDefaultCarTask>>" + msg);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
