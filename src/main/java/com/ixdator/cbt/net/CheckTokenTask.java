/*
 * Posts the stored token to "user.action" with method "tokenIsValid" in the background and clears
 * the saved login state when the server answers with a code other than "0000". It has no UI
 * callbacks. A null response or an encoding or JSON failure leaves the login state unchanged.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckTokenTask extends AsyncTask<Void, Void, Void> {

	private Context context = null;

	public CheckTokenTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String urlStr = NetController.getInstance().getUrl("user.action");
		try {
			String sendParam = NetController.getInstance().getJsonStr(
					NetController.getInstance().getStrArr("token", "m"),
					NetController.getInstance().getStrArr(AppInfoUtils.getToken(context), "tokenIsValid"));
			String jsonStr = NetController.getInstance().requestNet(urlStr, sendParam);
			if (jsonStr != null) {
				System.out.println("sw>>" + jsonStr);
				JSONObject jOBJ = new JSONObject(jsonStr);
				String code = jOBJ.getString("code");
				// msg is read before the logout. If a failing reply has no "msg", the
				// JSONException skips setLoginState and the user stays logged in.
				if (!code.equals("0000")) {
					String msg = jOBJ.getString("msg");
					System.out.println("swCheckToken>>" + msg);
					AppInfoUtils.setLoginState(context, false);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
