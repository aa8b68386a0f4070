/*
 * Submits the user's feedback text (params[0]) to the suggestion endpoint on a background thread.
 * The outcome goes only to standard output; nothing is returned to the caller or shown to the
 * user.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpSuggestTask extends AsyncTask<String, Void, Void> {
	private Context context;

	public UpSuggestTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		String urlStr = NetController.getInstance().getUrl("suggest.action");
		try {
			String content = params[0];
			// Keys and values go in matching order. "wireCbtSuggest" is sent as m, together with
			// the user's stored uuid and token.
			String param = NetController.getInstance().getJsonStr(
					NetController.getInstance().getStrArr("u_uuid", "token",
							"content", "m"),
					NetController.getInstance().getStrArr(
							AppInfoUtils.getUUID(context),
							AppInfoUtils.getToken(context), content,
							"wireCbtSuggest"));
			// 发送请求
			String jsonStr = NetController.getInstance().requestNet(urlStr,
					param);
			// With no reply the task ends without any message, the same as on a JSON error.
			if (jsonStr == null) {
				return null;
			}

			System.out.println("sw>>" + jsonStr);

			JSONObject jOBJ = new JSONObject(jsonStr);
			String code = jOBJ.getString("code");
			// Only the code decides success. On any other code msg is read, and if msg is absent
			// the resulting JSONException is just printed.
			if (code.equals("0000")) {
				System.out.println("swSuggest提交成功");
			} else {
				String msg = jOBJ.getString("msg");
				System.out.println("swSuggest" + msg);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
