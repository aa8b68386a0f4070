/*
 * Requests one coupon's details from "coupon.action" by coupon_uuid (params[0]). Each field that
 * is present (title, service_type, start_time, end_time, explains) is passed to a
 * LoadCouponDetailListener as a key/value pair via publishProgress. A final "msg" pair carries
 * "0000" on success, the server's msg on refusal, or a fixed network-failure text, and goes to
 * onComplete. Every other pair goes to onLoadText. onProgressUpdate calls the listener without a
 * null check, so setOnLoadCouponDetailListener must be called before execute.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.listener.LoadCouponDetailListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadCouponDetailTask extends AsyncTask<String,String,Void>{
	private LoadCouponDetailListener listener;
	private Context context;
	
	public void setOnLoadCouponDetailListener(LoadCouponDetailListener listener){
		this.listener=listener;
	}
	
	public LoadCouponDetailTask(Context context) {
		this.context=context;
	}

	@Override
	protected Void doInBackground(String... params) {
		String urlStr=NetController.getInstance().getUrl("coupon.action");
		try {
			String sendParam=NetController.getInstance().getJsonStr(NetController.getInstance().getStrArr("u_uuid","token","coupon_uuid","m"),
					NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),AppInfoUtils.getToken(context),params[0],"queryCouponInfo"));
			String jsonStr=NetController.getInstance().requestNet(urlStr,sendParam);
			if(jsonStr==null){
				publishProgress(new String[]{"msg","网络连接失败，请重试"});
			}else{
				System.out.println("swLoadCouponDetailTask>>"+jsonStr);
				JSONObject jOBJ=new JSONObject(jsonStr);
				String code=jOBJ.getString("code");
				if(code.equals("0000")){
					JSONObject dataOBJ=jOBJ.getJSONObject("data");
					// Fields missing from data are skipped, so the listener receives only the keys
					// the server sent.
					if(dataOBJ.has("title")){
						String title=dataOBJ.getString("title");
						publishProgress(new String[]{"title",title});
					}
					if(dataOBJ.has("service_type")){
						String service_type=dataOBJ.getString("service_type");
						publishProgress(new String[]{"service_type",service_type});
					}					
					if(dataOBJ.has("start_time")){
						String start_time=dataOBJ.getString("start_time");
						publishProgress(new String[]{"start_time",start_time});
					}
					if(dataOBJ.has("end_time")){
						String end_time=dataOBJ.getString("end_time");
						publishProgress(new String[]{"end_time",end_time});
					}
					if(dataOBJ.has("explains")){
						String explains=dataOBJ.getString("explains");
						publishProgress(new String[]{"explains",explains});
					}					
					publishProgress(new String[]{"msg",code});				
				}else{
					String msg=jOBJ.getString("msg");
					System.out.println("swLoadCouponDetailTask>>"+msg);
					publishProgress(new String[]{"msg",msg});
				}
			}			
		} catch (UnsupportedEncodingException e) {
			// An UnsupportedEncodingException publishes nothing, so onComplete is not called for
			// it, unlike a JSONException.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
			publishProgress(new String[]{"msg","网络连接失败，请重试"});
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		// values[0] is never null here, because every publishProgress call in this class passes a
		// literal key.
		if(values[0].equals("msg")){
			listener.onComplete(values[1]);
		}else{
			listener.onLoadText(values[0], values[1]);
		}
	}
}
