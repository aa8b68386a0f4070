/*
 * Requests payment data for an order from "order.action" with method "sendPaymentOrder", where
 * params[0] is the order id and params[1] is the pay type. A non-cancelable progress dialog stays
 * up while it runs. On success the paydata goes through onProgressUpdate to
 * PayListener.onPayDataComplete. The value returned by doInBackground then decides in
 * onPostExecute whether a toast follows the dialog's dismissal. The listener must be set before
 * execute.
 */
package com.ixdator.cbt.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixdator.cbt.listener.PayListener;
import com.ixdator.cbt.util.AppInfoUtils;
import com.ixdator.cbt.util.Tools;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadPayDataTask extends AsyncTask<String, String, String> {

	private Context context;
	private ProgressDialog pd;
	private PayListener listener; // 支付回调接口

	/**
	 * 设置支付回调接口
	 */
	public void setOnPayListener(PayListener listener) {
		this.listener = listener;
	}

	public LoadPayDataTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Made on the UI thread before doInBackground starts, and dismissed on every branch of
		// onPostExecute.
		pd = new ProgressDialog(context);
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected String doInBackground(String... params) {
		String url = NetController.getInstance().getUrl("order.action");
		try {
			String sendStr = NetController
					.getInstance()
					.getJsonStr(
							NetController.getInstance().getStrArr("u_uuid",
									"token", "order_uuid", "pay_type", "m"),
							NetController.getInstance().getStrArr(
									AppInfoUtils.getUUID(context),
									AppInfoUtils.getToken(context), params[0],
									params[1], "sendPaymentOrder"));
			String result = NetController.getInstance().requestNet(url, sendStr);
			if (result == null) {
				return null;
			}
			System.out.println("swPayData>>" + result);
			JSONObject json = new JSONObject(result);
			String code = json.getString("code");
			if (code.equals("0000")) {
				JSONObject json_data = json.getJSONObject("data");
				// Without a paydata key the listener is never called, and the returned text is
				// shown as a toast.
				if (json_data.has("paydata")) {
					// 短内容直接使用，否则先做BASE64解码
					if (json_data.getString("paydata").length() < 5)
						publishProgress(json_data.getString("paydata"));
					else
						publishProgress(Tools.getFromBASE64(json_data
								.getString("paydata")));
					// Returning the success code lets onPostExecute dismiss the dialog without a
					// toast, because the payload already went out through publishProgress.
					return code;
				} else
					return "服务器无数据响应";
			} else {
				String msg = json.getString("msg");
				System.out.println("swPayData>>" + msg);
				return msg;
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
		if (values[0] != null) {
			System.out.println("swPayData>>" + values[0]);
			// The code is sent as "0000" because only the success branch publishes progress.
			listener.onPayDataComplete("0000", values[0]);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// null means no reply or a parse error, and "0000" means success. Anything else is a
		// server message shown as a toast.
		if (result == null) {
			Toast.makeText(context, "网络链接失败，请重试", Toast.LENGTH_SHORT).show();
			pd.dismiss();
			return;
		} else if (result.equals("0000")) {
			pd.dismiss();
		} else {
			pd.dismiss();
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		}
	}

}
