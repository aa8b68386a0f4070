/*
 * Fetches one need's details from demand.action by the need_uuid in params[0] and streams each
 * field to a LoadNeedDetailListener as a key and value pair on the UI thread. The task's result is
 * "0000" on success, the server's msg on a rejected request, or null when there was no reply or
 * parsing failed. onPostExecute turns any result other than "0000" into a toast.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixdator.cbt.listener.LoadNeedDetailListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadNeedDetailTask extends AsyncTask<String, String, String> {

	private Context context;
	private LoadNeedDetailListener listener;

	public void setOnLoadNeedDetailListener(LoadNeedDetailListener listener) {
		this.listener = listener;
	}

	public LoadNeedDetailTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {

		String urlStr = NetController.getInstance().getUrl("demand.action");
		String sendParam;
		try {
			sendParam = NetController.getInstance().getJsonStr(
					NetController.getInstance().getStrArr("u_uuid", "token",
							"need_uuid", "m"),
					NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),
							AppInfoUtils.getToken(context), params[0],
							"queryNeedInfo"));

			String jsonStr = NetController.getInstance().requestNet(urlStr,
					sendParam);

			// A null result makes onPostExecute show the network failure toast.
			if (jsonStr == null) {
				return null;
			}

			System.out.println("sw>>" + jsonStr);

			JSONObject jOBJ = new JSONObject(jsonStr);

			String code = jOBJ.getString("code");

			if (code.equals("0000")) {
				JSONObject dataOBJ = jOBJ.getJSONObject("data");
				// Each field is published only if present, in this fixed order; keys such as "km"
				// and "projectStrs" are the names the listener receives, not the JSON names.
				if(dataOBJ.has("car_info")){
					publishProgress("carInfo", dataOBJ.getString("car_info"));
				}
				if(dataOBJ.has("create_time")){
					String date = dataOBJ.getString("create_time");
					publishProgress("date", date);
				}
				if(dataOBJ.has("mileage")){
					publishProgress("km", dataOBJ.getString("mileage"));
				}
				if(dataOBJ.has("part_name")){
					publishProgress("projectStrs",dataOBJ.getString("part_name"));
				}
				if(dataOBJ.has("status")){
					publishProgress("status", dataOBJ.getString("status"));
				}
				if(dataOBJ.has("addedModey")){
					String moneyStr = dataOBJ.getString("addedModey");
					// Any value equal to zero, such as "0.00", is sent as "0". Empty or non-numeric
					// text ends the task with the network failure toast.
					if(Double.valueOf(moneyStr).doubleValue()==0.0){
						publishProgress("addMoney", "0");
					}else{
						publishProgress("addMoney", moneyStr);
					}
				}
				if(dataOBJ.has("need_description")){
					publishProgress("desc",dataOBJ.getString("need_description"));
				}
				return code;
			}else{
				String msg = jOBJ.getString("msg");
				System.out.println("swLoadNeedDetailTask>>"+msg);
				return msg;
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);

		// Each published pair is forwarded as key then value; shorter updates are ignored.
		if(values!=null && values.length>=2){
			listener.onDetailComplete(values[0], values[1]);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// No toast on "0000": success is signalled only through the field updates.
		if (result == null) {
			Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
		}else if(!result.equals("0000")){
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		}

	}

}
