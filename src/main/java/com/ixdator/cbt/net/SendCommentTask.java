/*
 * Submits a star rating and a text comment for an order and returns them to the calling activity.
 * params[0] is the order uuid, params[1] the star count as a decimal string and params[2] the
 * comment text; the user uuid and token come from AppInfoUtils. On code "0000" the activity gets
 * RESULT_OK with comment_star and comment_content extras and finishes. Otherwise a toast reports
 * the failure and the screen stays open.
 */
package com.ixdator.cbt.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixdator.cbt.CommentAct;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCommentTask extends AsyncTask<String, Void, String> {
	private CommentAct context;
	private ProgressDialog pd;
	/**
	 * These two fields carry the submitted values from the background thread to onPostExecute for
	 * the result Intent.
	 */
	private String comment_content;
	private int comment_star;

	public SendCommentTask(CommentAct context, ProgressDialog pd) {
		this.context = context;
		this.pd = pd;
	}

	@Override
	protected String doInBackground(String... params) {
		comment_content = params[2];
		// params[1] must be a decimal integer string, e.g. "4" becomes 4, while the raw string is
		// what the server receives.
		comment_star = Integer.valueOf(params[1]);

		String com = null;
		String urlStr = NetController.getInstance().getUrl("order.action");
		try {
			// The m value evaluateBusinessOrder selects the operation on order.action, and the six
			// keys and values pair by index.
			String sendParam = NetController
					.getInstance()
					.getJsonStr(
							NetController.getInstance().getStrArr("u_uuid",
									"token", "order_uuid", "comment_star",
									"comment_content", "m"),
							NetController.getInstance().getStrArr(
									AppInfoUtils.getUUID(context),
									AppInfoUtils.getToken(context), params[0],
									params[1], params[2],
									"evaluateBusinessOrder"));
			String jsonStr = NetController.getInstance().requestNet(urlStr,
					sendParam);
			if (jsonStr == null)
				return null;
			System.out.println("swComment>>" + jsonStr);
			JSONObject jOBJ = new JSONObject(jsonStr);
			com = jOBJ.getString("code");
			if (!com.equals("0000")) {
				com = jOBJ.getString("msg");
				System.out.println("swComment>>" + com);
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
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result == null) {
			pd.dismiss();
			Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.equals("0000")) {
			pd.dismiss();
			Toast.makeText(context, "评价提交成功", Toast.LENGTH_SHORT).show();

			// comment_star is put as an int extra, so the receiver must read it with getIntExtra.
			Intent intent = new Intent();
			intent.putExtra("comment_star", comment_star);
			intent.putExtra("comment_content", comment_content);
			context.setResult(Activity.RESULT_OK, intent);

			context.finish();
		} else {
			pd.dismiss();
			// The server message is shown with a request to submit again appended.
			Toast.makeText(context, result + ",请再次尝试提交", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
