/*
 * Fetches a page of up to ten business orders from "order.action" with method
 * "queryBusinessOrderList". Each order becomes an OrderBean with a display label for its status,
 * and the list goes out through LoadOrderListListener on the UI thread. isSince decides whether
 * params[0] is sent as "since", reported through onLoadSince, or as "max", reported through
 * onLoadMore. A successful run publishes the list tag first and then ("msg", "0000"), so
 * onComplete comes after the data callback; a failed run publishes only ("msg", text).
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.bean.OrderBean;
import com.ixdator.cbt.listener.LoadOrderListListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadOrderListTask extends AsyncTask<String, String, Void> {

	/**
	 * Public, and replaced at the start of every run, so a reference kept from an earlier callback
	 * does not see later results.
	 */
	public List<OrderBean> data; // list数据集合
	private Context context; // 上下文
	private boolean isSince; // 是否是下拉刷新
	private LoadOrderListListener listener; // 加载监听器

	public LoadOrderListTask(Context context, boolean isSince) {
		this.context = context;
		this.isSince = isSince;
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public void setOnLoadOrderListListener(LoadOrderListListener listener) {
		this.listener = listener;
	}

	/**
	 * 网络请求数据
	 */
	@Override
	protected Void doInBackground(String... params) {
		data = new ArrayList<OrderBean>();
		String url = NetController.getInstance().getUrl("order.action");
		try {
			String sendStr = "";
			// The branches differ only in the cursor key that carries params[0]; both ask for ten
			// orders.
			if (isSince) {
				sendStr = NetController.getInstance()
						.getJsonStr(
								NetController.getInstance().getStrArr("u_uuid",
										"token", "count", "since", "m"),
								NetController.getInstance().getStrArr(
										AppInfoUtils.getUUID(context),
										AppInfoUtils.getToken(context), "10",
										params[0], "queryBusinessOrderList"));
			} else {
				sendStr = NetController.getInstance()
						.getJsonStr(
								NetController.getInstance().getStrArr("u_uuid",
										"token", "count", "max", "m"),
								NetController.getInstance().getStrArr(
										AppInfoUtils.getUUID(context),
										AppInfoUtils.getToken(context), "10",
										params[0], "queryBusinessOrderList"));
			}
			String result = NetController.getInstance().requestNet(url,
					sendStr);
			// A null reply publishes the failure message and returns before any parsing.
			if (result == null) {
				publishProgress("msg", "网络连接失败，请重试");
				return null;
			} else {
				System.out.println("swLoadOrderListTask>>" + result);
				JSONObject json = new JSONObject(result);
				String code = json.getString("code");
				// Only code "0000" is parsed; any other code passes the server's "msg" straight to
				// onComplete.
				if (code.equals("0000")) {
					JSONObject json_data = json.getJSONObject("data");
					// 获取list集合
					JSONArray json_list = json_data.getJSONArray("orders");
					for (int i = 0; i < json_list.length(); i++) {
						JSONObject order = json_list.getJSONObject(i);
						OrderBean bean = new OrderBean();
						// 1：订单ID
						if (order.has("order_uuid")) {
							String order_uuid = order.getString("order_uuid");
							bean.setOrder_uuid(order_uuid);
						}
						// 2：订单状态
						if (order.has("order_status")) {
							String order_status = order
									.getString("order_status");
							bean.setStatus(order_status);
							// The raw code is always kept in status, and the label is derived from
							// it. Codes 5, 6 and 7 share one label, and a code outside 1–9 leaves
							// the label unset.
							if (order_status.equals("1")) {
								bean.setState("待支付");
							} else if (order_status.equals("2")) {
								bean.setState("已支付");
							} else if (order_status.equals("3")) {
								bean.setState("服务中");
							} else if (order_status.equals("4")) {
								bean.setState("已服务");
							} else if (order_status.equals("5")
									|| order_status.equals("6")
									|| order_status.equals("7")) {
								bean.setState("已完成");
							} else if (order_status.equals("8")) {
								bean.setState("退款中");
							} else if (order_status.equals("9")) {
								bean.setState("已退款");
							}
						}
						// 3:订单金额
						if (order.has("order_price")) {
							String order_price = order
									.getString("order_price");
							bean.setMoney(order_price);
						}
						// 4：商户名称
						if (order.has("merchant_name")) {
							String merchant_name = order
									.getString("merchant_name");
							bean.setShopName(merchant_name);
						}
						// 5：商户UUID
						if (order.has("merchant_uuid")) {
							String merchant_uuid = order
									.getString("merchant_uuid");
							bean.setShopUUID(merchant_uuid);
						}
						// 6：需求描述
						if (order.has("need_description")) {
							String need_description = order
									.getString("need_description");
							bean.setNeed_description(need_description);
						}
						// 7：方案描述
						if (order.has("solution_description")) {
							String solution_description = order
									.getString("solution_description");
							bean.setSolution_description(solution_description);
						}
						// 8：流水号
						if (order.has("serialNum")) {
							String serialNum = order.getString("serialNum");
							bean.setSerialNum(serialNum);
						}
						// 9：time_id
						if (order.has("time_id")) {
							String time_id = order.getString("time_id");
							bean.setTime_id(time_id);
						}
						// 10:车辆品牌型号
						if (order.has("car_info")) {
							String car_info = order.getString("car_info");
							// Only a value with exactly four segments is used: "a|b|c|d" gives
							// brandResId "b" and carInfo "b c a d". Any other count leaves both
							// unset.
							String[] car_infos = car_info.split("\\|");
							if (car_infos != null && car_infos.length == 4) {
								bean.setBrandResId(car_infos[1]);
								bean.setCarInfo(car_infos[1] + " "
										+ car_infos[2] + " " + car_infos[0]
										+ " " + car_infos[3]);
							}
						}
						// 11:故障配件
						if (order.has("part_name")) {
							String project = order.getString("part_name");
							// An empty part_name still splits into a one-element array holding "",
							// so the bean gets a single empty project.
							String[] projects = project.split("\\|");
							if (projects != null && projects.length > 0)
								bean.setProjects(projects);
						}
						// 12：商户地址
						if (order.has("merchant_address")) {
							String merchant_address = order
									.getString("merchant_address");
							bean.setShopAddr(merchant_address);
						}
						// 13:商户电话
						if (order.has("merchant_phone")) {
							String merchant_phone = order
									.getString("merchant_phone");
							bean.setShopTel(merchant_phone);
						}
						data.add(bean);
					}
					// The list tag is published before the "msg" code, so onLoadSince or
					// onLoadMore runs before onComplete on the UI thread.
					if (isSince)
						publishProgress("since");
					else
						publishProgress("max");
					publishProgress("msg", code);
					return null;
				} else {
					String msg = json.getString("msg");
					System.out.println("swLoadOrderListTask>>" + msg);
					publishProgress("msg", msg);
					return null;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception, so a malformed reply still ends with onComplete
		// and a failure text.
		publishProgress("msg", "网络连接失败，请重试");
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if (values[0] != null) {
			// The tests are exclusive, and tags other than these three are ignored.
			if (values[0].equals("msg"))
				listener.onComplete(values[1]);
			else if (values[0].equals("since"))
				listener.onLoadSince(data);
			else if (values[0].equals("max"))
				listener.onLoadMore(data);
		}
	}
}
