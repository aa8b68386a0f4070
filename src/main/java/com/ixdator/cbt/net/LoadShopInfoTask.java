/*
 * Queries one merchant's profile from the demand endpoint and sends each field it finds to a
 * CreateOrderListener as a (label, value) pair, followed by a completion message. doInBackground
 * publishes one pair per field present in data, under labels of its own rather than the JSON key
 * names. onProgressUpdate forwards every non-"msg" pair to onCreateLoadText and the "msg" pair to
 * onCreateOrderComplete. The final "msg" carries "0000" on success, the server's msg on an error
 * code, or a fixed failure text.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.listener.CreateOrderListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadShopInfoTask extends AsyncTask<String, String, Void> {
	private Context context;
	/**
	 * Must be set before execute, because onProgressUpdate calls it without a null check.
	 */
	private CreateOrderListener listener=null;
	public LoadShopInfoTask(Context context){
		this.context=context;
	}
	public void setOnCreateOrderListener(CreateOrderListener listener){
		this.listener=listener;
	}
	@Override
	protected Void doInBackground(String... params) {
		String urlStr=NetController.getInstance().getUrl("demand.action");
		try {
			// params[0] is sent as merchant_uuid; the "m" entry names the server operation.
			String sendParam=NetController.getInstance().getJsonStr(
					NetController.getInstance().getStrArr("u_uuid","token","merchant_uuid","m"),
					NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),
							AppInfoUtils.getToken(context),params[0],"queryCbtMerchantInfo"));
			String jsonStr=NetController.getInstance().requestNet(urlStr, sendParam);
			// With no response body, the task reports failure without parsing.
			if(jsonStr==null){
				publishProgress("msg","网络连接失败,请重试");
				return null;
			}
			System.out.println("swShopInfoTask>>"+jsonStr);
			JSONObject jOBJ=new JSONObject(jsonStr);
			String code=jOBJ.getString("code");
			if(code.equals("0000")){
				JSONObject dataOBJ=jOBJ.getJSONObject("data");
				// Each JSON key is renamed to a label, for example regName becomes shopName and
				// mAddress becomes shopAddr. The listener matches on these labels, so renaming one
				// side breaks that field. A missing key sends nothing.
				if(dataOBJ.has("regName")){
					String shopName=dataOBJ.getString("regName");
					publishProgress("shopName",shopName);
				}
				if(dataOBJ.has("mAddress")){
					String shopAddr=dataOBJ.getString("mAddress");
					publishProgress("shopAddr",shopAddr);
				}
				if(dataOBJ.has("telephone")){
					String shopTel=dataOBJ.getString("telephone");
					publishProgress("shopTel",shopTel);
				}
				if(dataOBJ.has("briefIntro")){
					String introduce=dataOBJ.getString("briefIntro");
					publishProgress("introduce",introduce);
				}
				if(dataOBJ.has("certif_type")){
					String certify=dataOBJ.getString("certif_type");
					publishProgress("certify",certify);
				}
				if(dataOBJ.has("merchantLevel")){
					String level=dataOBJ.getString("merchantLevel");
					publishProgress("level",level);
				}
				if(dataOBJ.has("openTime")){
					String shopTime=dataOBJ.getString("openTime");
					publishProgress("shopTime",shopTime);
				}
				if(dataOBJ.has("workPosition")){
					String workPosition=dataOBJ.getString("workPosition");
					publishProgress("workPosition",workPosition);
				}
				if(dataOBJ.has("techMgrTitle")){
					String leaderJob=dataOBJ.getString("techMgrTitle");
					publishProgress("leaderJob",leaderJob);
				}
				if(dataOBJ.has("staffQualification")){
					String staffJob=dataOBJ.getString("staffQualification");
					publishProgress("staffJob",staffJob);
				}
				if(dataOBJ.has("distance")){
					String distance=dataOBJ.getString("distance");
					publishProgress("distance",distance);
				}
				if(dataOBJ.has("merchantPic")){
					String merchantPic=dataOBJ.getString("merchantPic");
					publishProgress("merchantPic",merchantPic);
				}
				// Sent last on success, carrying the code itself.
				publishProgress("msg",code);
			}else{
				String msg=jOBJ.getString("msg");
				System.out.println("swCheckToken>>"+msg);
				publishProgress("msg",msg);
			}
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a caught encoding or JSON exception.
		publishProgress("msg","网络连接失败，请重试");
		return null;
	}
	
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		// Drops any update that is not exactly a pair. Every update published here has two values,
		// so only a null tag is filtered in practice.
		if(values[0]==null|| values.length!=2){
			return;
		}
		if(values[0].equals("msg")){
			listener.onCreateOrderComplete(values[1]);
		}else{
			// Every label other than "msg" reaches this call, so new fields need no change here.
			listener.onCreateLoadText(values[0], values[1]);
		}
	}

}
