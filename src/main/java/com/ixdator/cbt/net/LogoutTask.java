package com.ixdator.cbt.net;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ixdator.cbt.fragment.ProfileFragment;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a logout request with the token and user uuid it is given (params 0 and 1), read before the
 * session is cleared. The result is "0000", the server
 * msg, or null on failure.
 */
public class LogoutTask extends AsyncTask<String, String, String> {

	private ProfileFragment fragment = null;
	
	
	public LogoutTask(ProfileFragment fragment, ProgressDialog pd){
		this.fragment = fragment;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String com = null;
		String urlStr = NetController.getInstance().getUrl("user.action");
		try {
			String sendParam = NetController.getInstance().getJsonStr(
					NetController.getInstance().getStrArr("token", "u_uuid","m"),
					NetController.getInstance().getStrArr(params[0],params[1],"loginOut"));
			String jsonStr = NetController.getInstance().requestNet(urlStr, sendParam);
			System.out.println("sw>>" + jsonStr);
			if(jsonStr == null)return null;
			JSONObject jOBJ = new JSONObject(jsonStr);
			com = jOBJ.getString("code");
			// Any code other than "0000" is replaced by the server msg.
			if(!com.equals("0000")){
				com = jOBJ.getString("msg");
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
		if(result == null){
			return;
		}
		if(result.equals("0000")){
			
		}
		
		
		
	}
	
	

}
