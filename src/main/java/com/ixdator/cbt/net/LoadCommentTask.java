/*
 * Loads one page of up to 10 comments from "demand.action" for the merchant in params[0].
 * params[1] is sent as either a "since" or a "max" cursor, depending on the constructor flag.
 * Parsed comments collect in the data field, and every outcome is signalled through
 * publishProgress rather than a return value. The order is "totalCount", then "since" or "max" to
 * hand over the list, then a final "msg" carrying "0000" or an error text. onProgressUpdate turns
 * these signals into LoadDataListener calls in the same order, so the listener must be set before
 * execute.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixdator.cbt.bean.CommentBean;
import com.ixdator.cbt.listener.LoadDataListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//加载商户评价
public class LoadCommentTask extends AsyncTask<String,String,Void>{
	private Context context=null;
	private LoadDataListener listener=null;
	/**
	 * data is replaced at the start of each run and read on the UI thread. It is handed to the
	 * listener only after the parse loop has finished filling it.
	 */
	private List<CommentBean> data=null;
	private boolean isSince;
	public LoadCommentTask(Context context,boolean isSince) {
		this.context=context;
		this.isSince=isSince;
	}
	
	public void setOnLoadDataListener(LoadDataListener listener){
		this.listener=listener;
	}

	@Override
	protected Void doInBackground(String... params) {
		data=new ArrayList<CommentBean>();
		String urlStr=NetController.getInstance().getUrl("demand.action");
		try {
			String sendParam;
			if(isSince){
				sendParam=NetController.getInstance().getJsonStr(NetController.getInstance().getStrArr("u_uuid","token","merchant_uuid","count","since","m"),
						NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),AppInfoUtils.getToken(context),params[0],"10",params[1],"merchantsEvaluation"));
			}else{
				sendParam=NetController.getInstance().getJsonStr(NetController.getInstance().getStrArr("u_uuid","token","merchant_uuid","count","max","m"),
						NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),AppInfoUtils.getToken(context),params[0],"10",params[1],"merchantsEvaluation"));
			}			
			String jsonStr=NetController.getInstance().requestNet(urlStr,sendParam);
			if(jsonStr==null){
				publishProgress(new String[]{"msg","网络连接失败，请重试"});
				return null;
			}
			System.out.println("swLoadCommentTask>>"+jsonStr);
			JSONObject jOBJ=new JSONObject(jsonStr);
			String code=jOBJ.getString("code");
			if(code.equals("0000")){
				JSONObject dataOBJ=jOBJ.getJSONObject("data");
				JSONArray tradeArr=dataOBJ.getJSONArray("tradeComments");
				for(int i=0;i<tradeArr.length();i++){
					JSONObject commentOBJ=tradeArr.getJSONObject(i);
					CommentBean bean=new CommentBean();
					if(commentOBJ.has("uCommentTime")){
						String time=commentOBJ.getString("uCommentTime");
						// A 23-character time value is cut to its first 19 characters. Shorter
						// values are kept whole.
						if(time.length()>=19){
							time=time.substring(0,19);
						}
						bean.setTime(time);
					}					
					if(commentOBJ.has("timeId")){
						String timeID=commentOBJ.getString("timeId");
						bean.setTimeID(timeID);
					}					
					if(commentOBJ.has("userDes")){
						String userName=commentOBJ.getString("userDes");
						bean.setUserName(userName);
					}					
					if(commentOBJ.has("tradeStarComment")){
						// A non-numeric tradeStarComment throws NumberFormatException, which is
						// not one of the two caught exceptions.
						int count=Integer.valueOf(commentOBJ.getString("tradeStarComment"));
						bean.setCount(count);
					}					
					if(commentOBJ.has("commentContent")){
						String content=commentOBJ.getString("commentContent");
						bean.setContent(content);
					}					
					data.add(bean);
				}
				if(dataOBJ.has("totalCount")){
					publishProgress(new String[]{"totalCount",dataOBJ.getString("totalCount")});
				}				
				if(isSince){
					// The marker carries no value. onProgressUpdate treats "since" and "max" the
					// same way and passes data to onSyncAddAll.
					publishProgress(new String[]{"since"});
				}else{
					publishProgress(new String[]{"max"});
				}
				publishProgress(new String[]{"msg",code});
				return null;
			}else{
				String msg=jOBJ.getString("msg");
				System.out.println("swLoadCommentTask>>"+msg);
				publishProgress(new String[]{"msg",msg});
				return null;
			}			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception. It sends the same text as a missing response.
		publishProgress(new String[]{"msg","网络连接失败，请重试"});
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if(values[0]!=null){
			if(values[0].equals("msg")){
				// onComplete runs for every "msg" signal, success or failure. Only a value other
				// than "0000" is also shown as a toast.
				listener.onComplete();
				if(!values[1].equals("0000")){
					Toast.makeText(context,values[1], Toast.LENGTH_SHORT).show();
				}
			}else if(values[0].equals("since")||values[0].equals("max")){
				listener.onSyncAddAll(data);
			}else if(values[0].equals("totalCount")){
				// The total count goes through onAdd as the first argument, with null for the
				// other two.
				listener.onAdd(values[1], null, null);
			}
		}
	}

}
