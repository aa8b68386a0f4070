/*
 * Submits a refund request for one order together with a reason, showing a non-cancelable wait
 * dialog meanwhile. params[0] is the order uuid and params[1] the refund reason, while the user
 * uuid and token come from AppInfoUtils. On code "0000" the activity finishes after a success
 * toast. Otherwise the server message or a connection-failure toast is shown and the screen stays
 * open.
 */
package com.ixdator.cbt.net;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixdator.cbt.RefundAct;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款
 */
public class RefundTask extends AsyncTask<String, Void, String> {

	private RefundAct context;
	private ProgressDialog pd;

	public RefundTask(RefundAct context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created here on the UI thread and dismissed first in onPostExecute, so every result path
		// closes it.
		pd = new ProgressDialog(context);
		pd.setMessage("请稍后...");
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected String doInBackground(String... params) {
		String com = null;
		String urlStr = NetController.getInstance().getUrl("order.action");
		try {
			// The m value cancelBusinessOrder names the operation on order.action, and keys and
			// values must stay aligned by position.
			String sendParam = NetController
					.getInstance()
					.getJsonStr(
							NetController.getInstance().getStrArr("u_uuid",
									"token", "order_uuid","refund_reason", "m"),
							NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),
									AppInfoUtils.getToken(context), params[0], params[1],
									"cancelBusinessOrder"));
			String jsonStr = NetController.getInstance().requestNet(urlStr,sendParam);
			if (jsonStr == null)return null;
			System.out.println("swRefundTask>>" + jsonStr);
			JSONObject jOBJ = new JSONObject(jsonStr);
			com = jOBJ.getString("code");
			// For a non-success code the msg text replaces the code so it can be shown as a toast
			// directly.
			if (!com.equals("0000")) {
				com = jOBJ.getString("msg");
				System.out.println("swRefundTask>>" + com);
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
		pd.dismiss();
		if (result == null) {
			Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.equals("0000")) {
			Toast.makeText(context, "退款申请已提交成功", Toast.LENGTH_SHORT).show();
			context.finish();
		}else{
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		}

	}

}
