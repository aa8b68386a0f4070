/*
 * Sends a complete or cancel request for one order to "order.action" off the UI thread, then
 * updates that order's row on the UI thread. doInBackground posts the stored uuid and token,
 * params[0] as order_uuid and params[1] as the method name "m". It returns "0000" on success, the
 * server's msg on a server error, or null when there is no response or the reply can't be parsed.
 * onPostExecute branches on that string: null shows a network-failure toast, "0000" sets the
 * bean's status by type and refreshes the adapter, and any other text is shown as a toast.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixdator.cbt.adapter.OrderAdapter;
import com.ixdator.cbt.bean.OrderBean;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelOrSureOrderTask extends AsyncTask<String, Void, String> {
	private Context context;
	/**
	 * Expected to be COMPLETE_TYPE (1) or CANCEL_TYPE (2). Any other value shows the failure toast
	 * even after the server reports success.
	 */
	private int type;
	private final static int COMPLETE_TYPE = 1;
	private final static int CANCEL_TYPE = 2;
	private OrderBean bean;
	private OrderAdapter adapter;
	public CancelOrSureOrderTask(Context context, int type, OrderBean bean, OrderAdapter adapter){
		this.context = context;
		this.type = type;
		this.bean = bean;
		this.adapter = adapter;
	}
	@Override
	protected String doInBackground(String... params) {
		String urlStr = NetController.getInstance().getUrl("order.action");
		try {
			// Needs at least two params, because params[0] and params[1] are read without a length
			// check.
			String sendParam = NetController.getInstance().getJsonStr(
					NetController.getInstance().getStrArr("u_uuid", "token","order_uuid","m"),
					NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context), AppInfoUtils.getToken(context),params[0],params[1]));
			String jsonStr = NetController.getInstance().requestNet(urlStr, sendParam);
			if (jsonStr != null) {
				System.out.println("swCancelOrSureTask>>" + jsonStr);
				JSONObject jOBJ = new JSONObject(jsonStr);
				// A reply without "code" throws JSONException, which is caught below, so the task
				// returns null.
				String code = jOBJ.getString("code");
				if (code.equals("0000")) {
					return code;
				} else {
					String msg = jOBJ.getString("msg");
					System.out.println("swCancelOrSureTask>>" + msg);
					return msg;
				}
			} else {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after an encoding or JSON exception, so onPostExecute reports these as a
		// network failure.
		return null;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result==null){
			Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
		}else if(result.equals("0000")){
			// With type 1 the status becomes "7" and with type 2 it becomes "6". Both branches set
			// the same state text before the adapter redraws the bean's row.
			if(type==COMPLETE_TYPE){
				bean.setStatus("7");
				bean.setState("已完成");
				adapter.notifyDataSetChanged();
				Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
			}else if(type==CANCEL_TYPE){
				bean.setState("已完成");
				bean.setStatus("6");
				adapter.notifyDataSetChanged();
				Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}else{
			// The server's msg text is shown verbatim.
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		}
	}

}
