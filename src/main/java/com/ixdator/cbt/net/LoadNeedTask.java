/*
 * Fetches a page of up to ten demand entries from "demand.action" in the background, turns each
 * JSON entry into a NeedBean, and hands the list back through LoadNeedListener on the UI thread.
 * The isSince flag given to the constructor decides whether params[0] is sent as "since" or as
 * "max"; params[1] is sent as need_type. doInBackground fills the shared data field and then
 * publishes a string tag, and onProgressUpdate maps that tag to a listener callback, passing along
 * the flag from the constructor. setOnLoadNeedListener must be called before execute, because the
 * callbacks use the listener without checking it.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.bean.NeedBean;
import com.ixdator.cbt.listener.LoadNeedListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadNeedTask extends AsyncTask<String, String, Void> {

	private Context context = null;
	private boolean isSince; // 加载更多还是下拉加载新内容
	private List<NeedBean> data; // 封装请求的数据
	private LoadNeedListener listener = null; // 数据加载监听器
	/**
	 * Returned unchanged in every listener callback, so a listener that serves several tasks can
	 * tell their results apart.
	 */
	private int flag; // 进行请求的标识

	public void setOnLoadNeedListener(LoadNeedListener listener) {
		this.listener = listener;
	}

	/**
	 * Task构造方法
	 * 
	 * @param context
	 *            上下文对象
	 * @param isSince
	 *            是否是下拉刷新
	 * @param flag
	 *            任务标识
	 */
	public LoadNeedTask(Context context, boolean isSince, int flag) {
		this.context = context;
		this.isSince = isSince;
		this.flag = flag;
	}

	/**
	 * 进行后台请求，将请求数据存储在list中
	 */
	@Override
	protected Void doInBackground(String... params) {
		try {
			// A new list is made on each run, so the list given to the listener holds only this
			// response's entries.
			data = new ArrayList<NeedBean>();
			String url = NetController.getInstance().getUrl("demand.action");
			String sendStr = "";
			// The two branches differ only in the cursor key: with isSince the value in params[0]
			// goes out as "since", otherwise as "max". Both ask for a count of "10" with method
			// "queryNeedList".
			if (isSince) {
				sendStr = NetController.getInstance()
						.getJsonStr(
								NetController.getInstance().getStrArr("u_uuid",
										"token", "count", "since", "need_type",
										"m"),
								NetController.getInstance().getStrArr(
										AppInfoUtils.getUUID(context),
										AppInfoUtils.getToken(context), "10",
										params[0], params[1], "queryNeedList"));
			} else {
				sendStr = NetController.getInstance()
						.getJsonStr(
								NetController.getInstance().getStrArr("u_uuid",
										"token", "count", "max", "need_type",
										"m"),
								NetController.getInstance().getStrArr(
										AppInfoUtils.getUUID(context),
										AppInfoUtils.getToken(context), "10",
										params[0], params[1], "queryNeedList"));
			}
			String result = NetController.getInstance().requestNet(url,
					sendStr);
			// A null reply is reported as a connection failure, and the run stops before any
			// parsing.
			if (result == null) {
				publishProgress("msg", "网络连接失败，请刷新重试");
				return null;
			}
			System.out.println("swNeedTask:>>" + result);

			JSONObject json_root = new JSONObject(result);
			String code = json_root.getString("code");
			// Only code "0000" is parsed; any other code sends the server's "msg" text to
			// onNeedComplete instead.
			if (code.equals("0000")) {// 成功数据返回
				JSONObject json_data = json_root.getJSONObject("data");
				// 解析动态数据列表
				JSONArray json_list = json_data.getJSONArray("list");
				// Every field is optional and is guarded by has(), so a missing key leaves that
				// bean property unset rather than failing the whole list.
				for (int i = 0; i < json_list.length(); i++) {
					NeedBean bean = new NeedBean();
					JSONObject need = json_list.getJSONObject(i);
					// 1: 需求单ID
					if (need.has("need_uuid"))
						bean.setNeed_uuid(need.getString("need_uuid"));
					// 2：订单ID
					if (need.has("order_uuid"))
					{
						String order_uuid = need.getString("order_uuid");
						bean.setOrder_uuid(order_uuid);
					}
					// 3：需求类型
					if (need.has("need_type"))
						bean.setNeed_type(need.getString("need_type"));
					// 4：车辆信息
					if (need.has("car_info")) {
						String car_info = need.getString("car_info");
						bean.setCar_info(car_info);
						// With exactly four segments, for example "a|b|c|d", carName becomes "b c"
						// and dpm becomes "a d". Any other segment count keeps only the raw
						// car_info.
						String[] s_info = car_info.split("\\|");
						// 【车牌号码|车品牌|车型号|年份】
						if (s_info.length == 4) {
							bean.setCarName(s_info[1] + " " + s_info[2]);
							bean.setDpm(s_info[0] + " " + s_info[3]);
						}
					}
					// 5：需求金额
					if (need.has("addedModey"))
						bean.setMoney(need.getString("addedModey"));// 设置需求金额
					// 6：故障列表
					if (need.has("part_name")) {
						String[] midContent = need.getString("part_name").split(
								"\\|");
						bean.setMidContent(midContent);
					}
					// 7: activityId
					if (need.has("activityId"))
						bean.setActivityId(need.getString("activityId"));
					// 8：里程计
					if (need.has("mileage"))
						bean.setMileage(need.getString("mileage"));
					// 9：附言内容
					if (need.has("need_des"))
						bean.setNeed_des(need.getString("need_des"));
					// 10：创建时间，最多保留前19个字符
					if (need.has("create_time")) {
						String create_time = need.getString("create_time");
						// A 25-character timestamp is cut to its first 19 characters, and a
						// shorter one is kept whole.
						if (create_time.length() >= 19)
							create_time = create_time.substring(0, 19);
						bean.setCreate_time(create_time);
					}
					// 11: timeId
					if (need.has("timeId")) {
						bean.setTimeID(need.getString("timeId"));
					}
					// 12：需求状态
					if (need.has("status"))
						bean.setStatus(need.getString("status"));
					// 13：方案数
					if (need.has("solution_num"))
						bean.setSolution_num(need.getString("solution_num"));
					data.add(bean);
				}
				// The tag tells onProgressUpdate which callback gets the filled list: "net" after
				// a since-request and "netLoad" after a max-request.
				if (isSince) {
					publishProgress("net");
				} else {
					publishProgress("netLoad");
				}
				return null;
			} else {
				publishProgress("msg",
						json_root.getString("msg"));
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after one of the two caught exceptions, so a failed parse still ends with
		// an onNeedComplete message.
		publishProgress("msg", "网络连接失败，请重试");
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		// Runs on the UI thread. Each tag is tested separately, and values[1] is read only for
		// "msg", the one tag here that is published with a second value.
		if (values[0] != null) {
			if (values[0].equals("local")) {
				listener.onNeedLoadLocalData(data,flag); // 将加载到的本地数据回调出去
			}
			if (values[0].equals("net")) {
				listener.onNeedLoadNetData(data,flag); // 将加载到的网络数据回调出去
			}
			if (values[0].equals("partNet")) {
				listener.onNeedLoadPartNetData(data,flag); // 将加载到的网络数据回调出去
			}
			if (values[0].equals("msg")) {
				listener.onNeedComplete(values[1],flag); // 将完成的信息返回
			}
			if (values[0].equals("netLoad")){
				listener.onNeedLoadMoreNetData(data, flag);
			}
		}
	}
}
