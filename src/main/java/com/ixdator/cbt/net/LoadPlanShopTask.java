/*
 * Loads one page of merchant solutions for a need from the demand endpoint, parses each list entry
 * into a PlanShopBean and hands the whole list to a LoadPlanShopListener. doInBackground fills the
 * data field off the UI thread and then publishes bare tags. onProgressUpdate reads that same
 * field on the UI thread, so the list is complete before any tag is published. The isSince flag
 * decides whether the list goes to onLoadNetData or onLoadMoreData. A "complete" pair follows,
 * carrying "0000", the server's msg or a fixed failure text.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.bean.PlanShopBean;
import com.ixdator.cbt.listener.LoadPlanShopListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadPlanShopTask extends AsyncTask<String, String, Void> {
	private Context context;
	private LoadPlanShopListener listener;
	/**
	 * Fixed at construction. Both branches send the same request, so the flag only chooses which
	 * listener callback receives the list.
	 */
	private boolean isSince;
	/**
	 * Recreated on each doInBackground run, so each delivery hands the listener a fresh list.
	 */
	private List<PlanShopBean> data;
	public LoadPlanShopTask(Context context,boolean isSince){
		this.context=context;
		this.isSince=isSince;
	}
	public void setOnLoadPlanShopListener(LoadPlanShopListener shopListener){
		this.listener=shopListener;
	}
	@Override
	protected Void doInBackground(String... params) {
		data=new ArrayList<PlanShopBean>();
		String urlStr=NetController.getInstance().getUrl("demand.action");
		String[] keys=null;
		String[] vals=null;
		try {
			if(isSince){
				// params[0] is the need UUID, params[1] the page and params[2] the since value, so
				// three strings are required. The page size is fixed at "10".
				keys=NetController.getInstance().getStrArr("u_uuid","token","need_uuid","page","count","since","m");
				vals=NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),
						AppInfoUtils.getToken(context),params[0],params[1],"10",params[2],"queryNeedSolutionList");
			}else{
				 keys=NetController.getInstance().getStrArr("u_uuid","token","need_uuid","page","count","since","m");
				vals=NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),
						AppInfoUtils.getToken(context),params[0],params[1],"10",params[2],"queryNeedSolutionList");
			}
			String sendParam=NetController.getInstance().getJsonStr(keys, vals);
			String jsonStr=NetController.getInstance().requestNet(urlStr, sendParam);
			
			// With no response body, the task reports failure and parses nothing.
			if(jsonStr==null){
				publishProgress("complete","网络连接失败，请重试");
				return null;
			}
			System.out.println("sw>>"+jsonStr);
			JSONObject jOBJ=new JSONObject(jsonStr);
			String code=jOBJ.getString("code");
			if(code.equals("0000")){
				PlanShopBean bean=null;
				JSONObject dataOBJ=jOBJ.getJSONObject("data");
				// Unlike the per-entry fields, "data" and "list" are required: if either is
				// missing, a JSONException is thrown and the run ends with the failure text.
				JSONArray shopArr=dataOBJ.getJSONArray("list");
				for(int i=0;i<shopArr.length();i++){
					bean=new PlanShopBean();
					JSONObject shopOBJ=shopArr.getJSONObject(i);
					if(shopOBJ.has("solution_uuid")){
						bean.setSolution_uuid(shopOBJ.getString("solution_uuid"));
					}
					if(shopOBJ.has("merchant_name")){
						bean.setShopName(shopOBJ.getString("merchant_name"));
					}
					if(shopOBJ.has("solution_description")){
						bean.setSolution_description(shopOBJ.getString("solution_description"));
					}
					if(shopOBJ.has("solution_price")){
						bean.setMoney(shopOBJ.getString("solution_price"));
					}
					if(shopOBJ.has("merchant_phone")){
						bean.setShopTel(shopOBJ.getString("merchant_phone"));
					}
					if(shopOBJ.has("merchant_address")){
						bean.setShopAddr(shopOBJ.getString("merchant_address"));
					}
					if(shopOBJ.has("timeId")){
						bean.setTimeID(shopOBJ.getString("timeId"));
					}
					// Distance defaults to "0" when absent. Every other absent field is simply not
					// set on the bean.
					if(shopOBJ.has("distance")){
						bean.setDistance(shopOBJ.getString("distance"));
					}else{
						bean.setDistance("0");
					}
					if(shopOBJ.has("merchantPic")){
						bean.setShopUrl(shopOBJ.getString("merchantPic"));
					}
					if(shopOBJ.has("merchant_uuid")){
						bean.setShopUUID(shopOBJ.getString("merchant_uuid"));
					}
					if(shopOBJ.has("merchant_level")){
						bean.setShopLevel(shopOBJ.getString("merchant_level"));
					}
					data.add(bean);
				}
				// The list is published even when it is empty, so the listener can clear or finish
				// a page.
				if(isSince){
					publishProgress("netData");
				}else{
					publishProgress("moreData");
				}
				// Sent after the data tag, so the listener receives the list before the completion
				// code.
				publishProgress("complete",code);
			}else{
				String msg=jOBJ.getString("msg");
				System.out.println("swPlanShopTask>>"+msg);
				publishProgress("complete",msg);
			}
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception.
		publishProgress("complete","网络连接失败，请重试");
		return null;
	}
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if(values[0]==null){
			return;
		}
		if(values[0].equals("netData")){
			listener.onLoadNetData(data);
		}else if(values[0].equals("moreData")){
			listener.onLoadMoreData(data);
		}else if(values[0].equals("complete")){
			listener.onComplete(values[1]);
		}
	}

}
