/*
 * Loads one order's details from "order.action" with method "queryBusinessOrderInfo" for the order
 * id in params[0]. Each field found in the reply is sent to the UI thread as its own (key, value)
 * pair. onProgressUpdate routes the "msg" key to listener.onComplete and every other key to
 * listener.onLoadStr. On success the last pair is ("msg", "0000") after all the fields; a failure
 * sends ("msg", text) instead. The listener must be set before execute.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.listener.LoadOrderDetailListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadOrderDetailTask extends AsyncTask<String, String, Void> {

	private Context context;
	private LoadOrderDetailListener listener; // 订单详情加载监听器

	/**
	 * 设置订单详情数据加载监听器
	 * 
	 * @param listener
	 *            订单详情数据加载监听器
	 */
	public void setOnLoadOrderDetailListener(LoadOrderDetailListener listener) {
		this.listener = listener;
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文对象
	 */
	public LoadOrderDetailTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(String... params) {
		String url = NetController.getInstance().getUrl("order.action");
		try {
			String sendStr = NetController
					.getInstance()
					.getJsonStr(
							NetController.getInstance().getStrArr("u_uuid",
									"token", "order_uuid", "m"),
							NetController.getInstance().getStrArr(
									AppInfoUtils.getUUID(context),
									AppInfoUtils.getToken(context), params[0],
									"queryBusinessOrderInfo"));
			String result = NetController.getInstance().requestNet(url, sendStr);
			// A null reply publishes only the failure message, and no field pairs follow.
			if (result == null) {
				publishProgress("msg", "网络连接失败，请重试");
			} else {
				System.out.println("swLoadOrderDetailTask>>" + result);
				JSONObject json = new JSONObject(result);
				String code = json.getString("code");
				// Any other code skips all field parsing and forwards the server's "msg" text to
				// onComplete.
				if (code.equals("0000"))// 成功返回
				{
					// Each field below is published only when its key is present, so the listener
					// gets a varying subset, always in this fixed order, with the JSON key itself
					// as the first value.
					JSONObject json_data = json.getJSONObject("data");
					// 1 - 订单状态
					if (json_data.has("order_status")) {
						String order_status = json_data
								.getString("order_status");
						publishProgress("order_status", order_status);
					}
					// 2 - 订单金额
					if (json_data.has("order_price")) {
						String order_price = json_data.getString("order_price");
						publishProgress("order_price", order_price);
					}
					// 3 - 商户ID
					if (json_data.has("merchant_uuid")) {
						String merchant_uuid = json_data
								.getString("merchant_uuid");
						publishProgress("merchant_uuid", merchant_uuid);
					}
					// 4 - 商户名称
					if (json_data.has("merchant_name")) {
						String merchant_name = json_data
								.getString("merchant_name");
						publishProgress("merchant_name", merchant_name);
					}
					// 5 - 商户地址
					if (json_data.has("merchant_address")) {
						String merchant_address = json_data
								.getString("merchant_address");
						publishProgress("merchant_address", merchant_address);
					}
					// 6 - 商户电话
					if (json_data.has("merchant_phone")) {
						String merchant_phone = json_data
								.getString("merchant_phone");
						publishProgress("merchant_phone", merchant_phone);
					}
					// 7 - 故障描述
					if (json_data.has("need_description")) {
						String need_description = json_data
								.getString("need_description");
						publishProgress("need_description", need_description);
					}
					// 8 - 方案描述
					if (json_data.has("solution_content")) {
						String solution_content = json_data
								.getString("solution_content");
						publishProgress("solution_content", solution_content);
					}
					// 9 - 方案支出
					if (json_data.has("solution_price")) {
						String solution_price = json_data
								.getString("solution_price");
						publishProgress("solution_price", solution_price);
					}
					// 10 - 优惠券描述
					if (json_data.has("coupon_content")) {
						String coupon_content = json_data
								.getString("coupon_content");
						publishProgress("coupon_content", coupon_content);
					}
					// 11 - 优惠券金额
					if (json_data.has("coupon_price")) {
						String coupon_price = json_data
								.getString("coupon_price");
						publishProgress("coupon_price", coupon_price);
					}
					// 12 - 本单流水号
					if (json_data.has("serialNum")) {
						String serialNum = json_data.getString("serialNum");
						publishProgress("serialNum", serialNum);
					}
					// 13 - 服务备注
					if (json_data.has("commentContent")) {
						String commentContent = json_data
								.getString("commentContent");
						publishProgress("commentContent", commentContent);
					}
					// 14 - 服务评价
					if (json_data.has("tradeStarComment")) {
						String tradeStarComment = json_data
								.getString("tradeStarComment");
						publishProgress("tradeStarComment", tradeStarComment);
					}
					// 15 - 创建时间
					if (json_data.has("create_time")) {
						String create_time = json_data.getString("create_time");
						publishProgress("create_time", create_time);
					}
					// 16 - 服务保障期
					if (json_data.has("solution_guarantee_time")) {
						String solution_guarantee_time = json_data
								.getString("solution_guarantee_time");
						publishProgress("solution_guarantee_time",
								solution_guarantee_time);
					}
					// 17 - 方案配件，拼接为【名称|品牌|类型】序列
					if (json_data.has("solution_part")) {
						// Each part adds three pipe-separated fields to one flat string. Two parts
						// give "n1|b1|t1|n2|b2|t2", so a reader splits on "|" and takes the fields
						// in threes. An empty array publishes "". A part missing any of the three
						// keys throws JSONException, which stops all the fields after it.
						JSONArray json_solPart = json_data
								.getJSONArray("solution_part");
						String solution_part = "";
						for (int j = 0; j < json_solPart.length(); j++) {
							JSONObject part = json_solPart.getJSONObject(j);
							String part_name = part.getString("part_name");
							String part_brand = part.getString("part_brand");
							String part_type = part.getString("part_type");
							// The first part starts the string, so no "|" comes before it.
							if (j == 0)
								solution_part = part_name + "|" + part_brand
										+ "|" + part_type;
							else
								solution_part = solution_part + "|" + part_name
										+ "|" + part_brand + "|" + part_type;
						}
						publishProgress("solution_part", solution_part);
					}
					// 18 - 故障列表
					if (json_data.has("part_name")) {
						publishProgress("part_name",
								json_data.getString("part_name"));
					}
					// 19 - 方案服务
					if (json_data.has("solution_service")) {
						String solution_service = json_data
								.getString("solution_service");
						publishProgress("solution_service", solution_service);
					}
					// Sent last, so the listener knows every field present has been delivered. The
					// value is the success code itself, not a message text.
					publishProgress("msg", code);
				} else {
					String msg = json.getString("msg");
					System.out.println("swLoadOrderDetailTask>>" + msg);
					publishProgress("msg", msg);
				}
			}
		} catch (UnsupportedEncodingException e) {
			// After this exception nothing more is published, so onComplete is not called for
			// this run.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
			// Because pairs are published as they are read, this failure message can arrive after
			// some fields were already delivered.
			publishProgress("msg", "网络连接失败，请重试");
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if (values[0] != null) {
			// Every tag other than "msg" is treated as a field key, with values[1] as its value.
			if (values[0].equals("msg"))
				listener.onComplete(values[1]); // 返回加载完成信息
			else
				listener.onLoadStr(values[0], values[1]);
		}
	}
}
