/*
 * Posts a user question to the Q&A endpoint and tells the user the outcome with a toast.
 * params[0..2] are the title, the content and the car uuid. The result message is passed through
 * publishProgress because onProgressUpdate runs on the UI thread, where a Toast can be shown, and
 * doInBackground does not.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadQuesTask extends AsyncTask<String, String, Void> {
	private Context context;

	public UploadQuesTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		// 发送请求
		String urlStr = NetController.getInstance().getUrl("cbtQanda.action");
		try {
			// Keys and values are listed in the same order; the stored uuid and token lead and the
			// method name "sendCbtQanda" ends the list.
			String param = NetController.getInstance().getJsonStr(
					NetController.getInstance().getStrArr("u_uuid", "token",
							"title", "content", "car_uuid", "m"),
					NetController.getInstance().getStrArr(
							AppInfoUtils.getUUID(context),
							AppInfoUtils.getToken(context), params[0],
							params[1], params[2], "sendCbtQanda"));
			String jsonStr = NetController.getInstance().requestNet(urlStr,
					param);
			// Nothing is published when there is no reply or the JSON is bad, so in those cases
			// the user sees no message at all.
			if (jsonStr == null) {
				return null;
			}
			System.out.println("sw>>" + jsonStr);
			JSONObject jOBJ = new JSONObject(jsonStr);
			String code = jOBJ.getString("code");
			if (code.equals("0000")) {
				JSONObject dataOBJ = jOBJ.getJSONObject("data");
				// These values are unused. A success reply missing either field throws
				// JSONException before publishProgress runs, so the success toast is skipped.
				dataOBJ.getString("question_uuid");
				dataOBJ.getString("time_id");
				publishProgress("提交成功,我们会尽快解答");
			} else {
				publishProgress("提交失败,请重试!");
			}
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
		// Only the first value is used, and a null or empty message shows no toast.
		if (values[0] != null && !values[0].equals(""))
			Toast.makeText(context, values[0], Toast.LENGTH_SHORT).show();
	}
}
