/*
 * Posts a repair or upkeep need to demand.action under the m value sendUpkeepNeed, showing a
 * blocking dialog and calling a listener on success. Seven params are required, in order: need
 * description, mileage, car uuid, longitude, latitude, type and part_uid; the user uuid and token
 * are added from AppInfoUtils. A "0000" result calls the listener. A null or empty result shows
 * the connection-failure toast, and any other text is shown as a toast.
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

public class SendRepairTask extends AsyncTask<String, Void, String> {
	private SendNeedListener listener;
	private ProgressDialog pd;
	
	/**
	 * Must be called before execute, because a success result calls this listener directly.
	 */
	public void setOnSendNeedListener(SendNeedListener listener){
		this.listener = listener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Uses the context set by the constructor, which always runs before onPreExecute.
		pd = new ProgressDialog(context);
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
	}

	private Context context;

	public SendRepairTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		String com = null;
		String urlStr = NetController.getInstance().getUrl("demand.action");
		try {
			// 发送需求
			String sendParam = NetController
					.getInstance()
					.getJsonStr(
							NetController.getInstance().getStrArr(
									"u_uuid",
									"token",
									"need_description",
									"mileage",
									"car_uuid",
									"longitude", // 经度
									"latitude",// 纬度
									"type",
									"part_uid","m"),
							NetController.getInstance().getStrArr(
									AppInfoUtils.getUUID(context),
									AppInfoUtils.getToken(context),
									params[0], 
									params[1], 
									params[2], 
									params[3], 
									params[4], 
									params[5],
									params[6],
									"sendUpkeepNeed"));
			String jsonStr = NetController.getInstance().requestNet(urlStr,
					sendParam);
			if (jsonStr == null)
				return null;
			System.out.println("swSendTask>>" + jsonStr);
			JSONObject jOBJ = new JSONObject(jsonStr);
			com = jOBJ.getString("code");
			if (com.equals("0000")) {
				// A success code with a missing data object, need_uuid or time_id throws
				// JSONException and ends as a null result.
				JSONObject dataOBJ = jOBJ.getJSONObject("data");
				dataOBJ.getString("need_uuid");
				dataOBJ.getString("time_id");
				return com;
			} else {
				com = jOBJ.getString("msg");
				return com;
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
		// null covers both requestNet failure and JSON errors; the dialog was already dismissed
		// above for every outcome.
		if(result==null || result.equals("")){
			Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(result.equals("0000")){
			listener.onComplete();
		}else{
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		}

	}
}
