/*
 * Loads a page of ten of the user's messages from msg.action and hands them to a LoadMsgListener
 * on the UI thread. The isSince flag picks the request key for params[0]: "since" for a refresh or
 * "max" for loading more. The same flag picks the "since" or "max" progress tag, so the listener
 * learns which kind of page arrived. After the list, a "msg" update carries the code or an error
 * text.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.bean.MsgBean;
import com.ixdator.cbt.listener.LoadMsgListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadMsgTask extends AsyncTask<String, String, Void> {
	
	private Context context;
	private LoadMsgListener listener;
	
	public void setOnLoadMsgListener(LoadMsgListener listener){
		this.listener = listener ;
	}
	
	private List<MsgBean> data;
	
	private boolean isSince = true;
	
	public LoadMsgTask(Context context,boolean isSince){
		this.context = context;
		this.isSince = isSince;
	}
	@Override
	protected Void doInBackground(String... params) {
		
		data = new ArrayList<MsgBean>();
		
		String urlStr = NetController.getInstance().getUrl("msg.action");
		String sendParam;
		try {
			if(isSince){//刷新
				sendParam = NetController.getInstance().getJsonStr(NetController.getInstance().getStrArr("u_uuid","token","count","since","m"), NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context), AppInfoUtils.getToken(context),"10",params[0],"queryMyMsgList"));
			}else{//加载更多
				sendParam = NetController.getInstance().getJsonStr(NetController.getInstance().getStrArr("u_uuid","token","count","max","m"), NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context), AppInfoUtils.getToken(context),"10",params[0],"queryMyMsgList"));
			}
			
			
			String jsonStr = NetController.getInstance().requestNet(urlStr, sendParam);
			
			// Returns early so the failure text is sent once and the fall-through message at the
			// end is not reached.
			if(jsonStr==null){
				publishProgress("msg", "网络连接失败，请重试");
				return null;
			}
			
			System.out.println("swMsgTask>>"+jsonStr);
			
			JSONObject jOBJ = new JSONObject(jsonStr);
			
			String code = jOBJ.getString("code");
			
			if(code.equals("0000")){
				JSONObject dataOBJ = jOBJ.getJSONObject("data");
				
				// getJSONArray throws JSONException when mymsg is missing, which ends in the
				// failure message at the end of the method.
				JSONArray msgArr = dataOBJ.getJSONArray("mymsg");
				for (int i = 0; i < msgArr.length(); i++) {
					MsgBean bean = new MsgBean();
					JSONObject msgOBJ = msgArr.getJSONObject(i);
					if(msgOBJ.has("msg_content")){
						bean.setMsg(msgOBJ.getString("msg_content"));
					}
					if(msgOBJ.has("receive_time")){
						String receive_time = msgOBJ.getString("receive_time");
						if(receive_time.length()>=19){
							receive_time = receive_time.substring(0, 19);
						}
						bean.setDate(receive_time);
					}
					if(msgOBJ.has("time_id")){
						bean.setTimeID(msgOBJ.getString("time_id"));
					}
					// Every item is added, even one with none of the three fields present.
					data.add(bean);
				}
				
				if(isSince){
					publishProgress("since");
				}else{
					publishProgress("max");
				}
				
				publishProgress("msg",code);
			}else{
				String msg = jOBJ.getString("msg");
				System.out.println("swMsgTask>>"+msg);
				publishProgress("msg",msg);
			}
			
			// Both the success path and the server-error path return here; only the caught
			// exceptions reach the failure message below.
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		publishProgress("msg", "网络连接失败，请重试");

		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		
		if(values[0]!=null){
			if(values[0].equals("msg")){
				listener.onMsgComplete(values[1]);
			}else if(values[0].equals("since")){
				listener.onLoadMsgList(true, data);
			}else if(values[0].equals("max")){
				listener.onLoadMsgList(false, data);
			}
		}
		
	}

}
