/*
 * Fetches pushed business orders from the order endpoint, turns each entry into an OrderBean with
 * several fields reshaped for display, and delivers the list to a LoadPushOrderListener. The
 * background step fills the shared data list and then publishes tags. The UI-thread step passes
 * that same list to onLoadPushOrder with a flag taken from isSince, and reports the outcome
 * through onPushOrderComplete. On success the list tag is published before the "msg" tag carrying
 * "0000". A server error code, a missing response or bad JSON publishes only a "msg" tag.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.bean.OrderBean;
import com.ixdator.cbt.listener.LoadPushOrderListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadPushOrderTask extends AsyncTask<String, String, Void> {
	private Context context;
	private LoadPushOrderListener listener;
	/**
	 * Passed back unchanged as the first argument of onLoadPushOrder. The request is the same
	 * either way.
	 */
	private boolean isSince;
	private List<OrderBean> data;
	public void setOnLoadPushOrderListener(LoadPushOrderListener pushOrderListener){
		this.listener=pushOrderListener;
	}
	public LoadPushOrderTask(Context context,boolean isSince){
		this.context=context;
		this.isSince=isSince;
	}
	/**
	 * params ==>since
	 */
	@Override
	protected Void doInBackground(String... params) {
		// A new list per run, read later on the UI thread.
		data =new ArrayList<OrderBean>();
		String urlStr=NetController.getInstance().getUrl("order.action");
		try {
			String sendParam="";
			// Only params[0] is read, as the since value; count is fixed at "100".
			if(isSince){
				sendParam = NetController.getInstance().getJsonStr(
						NetController.getInstance().getStrArr("u_uuid","token","count","since","m"),
						NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),
								AppInfoUtils.getToken(context),"100",params[0],"queryPushBusinessOrderList"));
			}else{
				 sendParam = NetController.getInstance().getJsonStr(
						NetController.getInstance().getStrArr("u_uuid","token","count","since","m"),
						NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),
								AppInfoUtils.getToken(context),"100",params[0],"queryPushBusinessOrderList"));
			}
			String jsonStr = NetController.getInstance().requestNet(
					urlStr, sendParam);
			// With no response body, the task reports failure without parsing.
			if(jsonStr==null){
				publishProgress("msg","网络连接失败，请重试");
				return null;
			}
			System.out.println("swPushOrderTask>>"+jsonStr);
			JSONObject jOBJ=new JSONObject(jsonStr);
			String code=jOBJ.getString("code");
			if(code.equals("0000")){
				JSONObject dataOBJ=jOBJ.getJSONObject("data");
			
				// "data" and "orders" are required; if either is missing, the run ends in the
				// catch path with the failure text.
				JSONArray orderArr=dataOBJ.getJSONArray("orders");
				for(int i=0;i<orderArr.length();i++){
					OrderBean bean=new OrderBean();
					JSONObject orderOBJ=orderArr.getJSONObject(i);
					
					// part_name is split on '|' into the projects array and also joined into a
					// description with a fixed separator. For example, "A|B" gives projects [A,
					// B]; the description is "A" after the first pass and then A, separator, B. An
					// empty part_name leaves both unset.
					if(orderOBJ.has("part_name")){
						String part_name=orderOBJ.getString("part_name");
						if(!part_name.equals("")){
							String[] projects=part_name.split("\\|");
							if(projects!=null&&projects.length!=0){
								bean.setProjects(projects);
								for(int j=0;j<projects.length;j++){
									if(j==0){
										bean.setNeed_description(projects[j]);
									}else{
										bean.setNeed_description(bean.getNeed_description()+"、"+projects[j]);
									}
								}
							}
						}
					}
					
					// When need_des is present, it replaces any description built from part_name
					// above, so this check must stay after that block.
					if(orderOBJ.has("need_des")){
						bean.setNeed_description(orderOBJ.getString("need_des"));
					}
					if(orderOBJ.has("activityId")){
						bean.setActivityId(orderOBJ.getString("activityId"));
					}
					if(orderOBJ.has("m_address")){
						String addr=orderOBJ.getString("m_address");
						bean.setShopAddr(addr);
					}
					if(orderOBJ.has("telphone")){
						String tel=orderOBJ.getString("telphone");
						bean.setShopTel(tel);
					}
					if(orderOBJ.has("merchant_pic")){
						String imgUrl=orderOBJ.getString("merchant_pic");
						bean.setImgUrl(imgUrl);
					}
					
					// Only codes "1", "3" and "4" map to fixed labels; any other value leaves the
					// need type unset.
					if(orderOBJ.has("need_type")){
						String needType=orderOBJ.getString("need_type");
						if(needType.equals("1")){
							bean.setNeedType("养修");
						}else if(needType.equals("3")){
							bean.setNeedType("清洗");
						}else if(needType.equals("4")){
							bean.setNeedType("保险");
						}
					}
					// Exactly four '|' parts are reordered as parts 1, 2, 0, 3 joined by spaces,
					// and part 1 becomes the brand id. For example, "a|b|c|d" gives "b c a d" with
					// brand "b". Any other part count keeps the raw string and an empty brand id.
					if(orderOBJ.has("car_info")){
						String car_info=orderOBJ.getString("car_info");
						String[] carInfos=car_info.split("\\|");
						if(carInfos==null||carInfos.length!=4){
							bean.setCarInfo(car_info);
							bean.setBrandResId("");
						}else{
							String carInfo=carInfos[1]+" "+carInfos[2]+" "+carInfos[0]+" "+carInfos[3];
							bean.setBrandResId(carInfos[1]);
							bean.setCarInfo(carInfo);
						}
						System.out.println("swPushText>>>>"+(carInfos.length==4?carInfos[1]:"保时捷"));
						
					}
					if(orderOBJ.has("good_price")){
						bean.setMoney(orderOBJ.getString("good_price"));
					}
					if(orderOBJ.has("solution_uuid")){
						bean.setSolution_uuid(orderOBJ.getString("solution_uuid"));
					}
					if(orderOBJ.has("merchant_name")){
						bean.setShopName(orderOBJ.getString("merchant_name"));
					}
					if(orderOBJ.has("need_uuid")){
						bean.setNeed_uuid(orderOBJ.getString("need_uuid"));
					}
					if(orderOBJ.has("solution_service")){
						bean.setAddService(orderOBJ.getString("solution_service"));
					}
					if(orderOBJ.has("solution_guarantee_time")){
						bean.setQualityTime(orderOBJ.getString("solution_guarantee_time"));
					}
					if(orderOBJ.has("solution_content")){
						bean.setSolution_description(orderOBJ.getString("solution_content"));
					}
					data.add(bean);
				}
				// The list tag goes out before the completion message, so the listener has the
				// data when it sees "0000".
				if(isSince){
					publishProgress("since");
				}else{
					publishProgress("max");
				}
				publishProgress("msg",code);
			}else{
				String msg=jOBJ.getString("msg");
				System.out.println("swPushOrderTask>>"+msg);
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
		if(values[0]==null){
			return;
		}
		if(values[0].equals("msg")){
			listener.onPushOrderComplete(values[1]);
		}else if(values[0].equals("since")){
			listener.onLoadPushOrder(true, data);
		}else if(values[0].equals("max")){
			listener.onLoadPushOrder(false, data);
		}
	}

}
