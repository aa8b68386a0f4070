/*
 * Fetches the user's coupon list from coupon.action on a background thread and splits it into
 * coupons with status "1" and all others. doInBackground builds the request and parses the reply
 * into the two list fields. It then reports to the UI thread through publishProgress tags:
 * "loadList" hands both lists and flag to the CouponListener, and "msg" passes either the success
 * code or an error text. The listener has to be set before execute, since onProgressUpdate calls
 * it without a check.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.R;
import com.ixdator.cbt.bean.CouponBean;
import com.ixdator.cbt.listener.CouponListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//刷新数据
public class LoadCouponTask extends AsyncTask<String, String, Void> {

	private Context context = null;
	private CouponListener listener = null;
	private List<CouponBean> data = null;
	private List<CouponBean> usedData = null;//已使用和过期的数据存放
	/**
	 * Layout id given to each status "1" coupon and passed back with the lists; coupons with other
	 * statuses always get the unused-item layout.
	 */
	private int flag;

	public LoadCouponTask(Context context, int flag) {
		this.context = context;
		this.flag = flag;
	}

	public void setOnCouponListener(CouponListener listener) {
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(String... params) {

		usedData = new ArrayList<CouponBean>();
		data = new ArrayList<CouponBean>();

		String urlStr = NetController.getInstance().getUrl("coupon.action");
		String sendParam = null;
		try {
			// params[0] is the coupon type in both forms; with exactly two arguments the second is
			// sent as need_uuid along with order_flag "1", otherwise only the type is sent.
			if (params.length == 2) {
				sendParam = NetController.getInstance().getJsonStr(
						NetController.getInstance().getStrArr("u_uuid",
								"token", "type", "need_uuid", "order_flag", "m"),
						NetController.getInstance().getStrArr(
								AppInfoUtils.getUUID(context),
								AppInfoUtils.getToken(context), params[0],
								params[1], "1", "queryCouponList"));
			} else {
				sendParam = NetController.getInstance().getJsonStr(
						NetController.getInstance().getStrArr("u_uuid",
								"token", "type", "m"),
						NetController.getInstance().getStrArr(
								AppInfoUtils.getUUID(context),
								AppInfoUtils.getToken(context), params[0],
								"queryCouponList"));
			}
			String jsonStr = NetController.getInstance().requestNet(urlStr,
					sendParam);

			// A null reply means the request got no answer; the failure text is sent and no list
			// is loaded.
			if (jsonStr == null) {
				publishProgress("msg", "网络连接失败，请重试");
				return null;
			}
			
			System.out.println("swLoadCouponTask>>"+jsonStr);
			
			JSONObject jOBJ = new JSONObject(jsonStr);
			String code = jOBJ.getString("code");
			if (code.equals("0000")) {
				JSONObject dataOBJ = jOBJ.getJSONObject("data");
				if(dataOBJ.has("cbtConstants")){
					JSONArray couponsArr = dataOBJ.getJSONArray("cbtConstants");
					for (int i = 0; i < couponsArr.length(); i++) {
						JSONObject couponOBJ = couponsArr.getJSONObject(i);
						CouponBean bean = new CouponBean();
						if(couponOBJ.has("title")){
							String title = couponOBJ.getString("title");
							bean.setTitle(title);
						}
						if(couponOBJ.has("price")){
							String prices = couponOBJ.getString("price");
							// Keeps only the whole part before the first dot: "25.50" becomes
							// "25", and "30" stays "30".
							bean.setPrice(prices.split("\\.")[0]);
						}
						if(couponOBJ.has("end_time")){
							String endTime = couponOBJ.getString("end_time");
							// Cuts to the 19 characters of "yyyy-MM-dd HH:mm:ss", so a trailing
							// fraction such as ".0" is dropped; shorter values pass unchanged.
							if(endTime.length()>=19){
								endTime = endTime.substring(0, 19);
							}
							bean.setEndDate(endTime);
						}
						if(couponOBJ.has("coupon_uuid")){
							String couponUUID = couponOBJ.getString("coupon_uuid");
							bean.setCouponUUID(couponUUID);
						}
						if(couponOBJ.has("start_time")){
							String startTime = couponOBJ.getString("start_time");
							if(startTime.length()>=19){
								startTime = startTime.substring(0,19);
							}
							bean.setStartDate(startTime);
						}
						// Entries without coupon_status are built but added to neither list.
						if(couponOBJ.has("coupon_status")){
							String status = couponOBJ.getString("coupon_status");
							// Only status "1" goes to data with the caller's layout; any other
							// status value goes to usedData.
							if(status.equals("1")){
								bean.setLayout(flag);
								data.add(bean);
							}else{
								bean.setLayout(R.layout.coupon_unused_item);
								usedData.add(bean);
							}
						}
						
					}
				}
				// Sent before the "msg" code, and progress updates arrive in order, so the
				// listener has the lists before it learns the request succeeded; both updates go
				// out even when cbtConstants is absent, giving two empty lists.
				publishProgress("loadList");
				publishProgress("msg", code);
			} else {
				String msg = jOBJ.getString("msg");
				System.out.println("swLoadCouponTask>>"+msg);
				publishProgress("msg", msg);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			publishProgress("msg", "网络连接失败，请重试");
		} catch (JSONException e) {
			e.printStackTrace();
			publishProgress("msg", "网络连接失败，请重试");
		}


		return null;
	}

	

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		// "msg" carries a second value, while "loadList" carries none and reads the lists stored
		// in fields by doInBackground.
		if (values[0] != null) {
			if (values[0].equals("msg")) {
				listener.onComplete(values[1]);
			} else if (values[0].equals("loadList")) {
				listener.onLoadList(data,usedData,flag);
			}
		}
	}

	

}
