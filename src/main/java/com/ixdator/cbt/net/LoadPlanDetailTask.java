/*
 * Fetches one solution's details from the demand endpoint on a background thread and passes each
 * field it finds to a LoadPlanDetailListener on the UI thread. doInBackground builds a key/value
 * request from the stored user UUID and token plus two caller params, then publishes tagged (tag,
 * payload) pairs. onProgressUpdate dispatches on the tag. Every path that returns from
 * doInBackground ends with a "msg" pair, so onComplete is the last callback: it carries "0000" on
 * success, the server's msg on an error code, or a fixed failure text when there is no response or
 * the JSON is bad.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.listener.LoadPlanDetailListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadPlanDetailTask extends AsyncTask<String, Object, Void> {
	private Context context;
	/**
	 * Must be set before execute, because onProgressUpdate calls it without a null check.
	 */
	private LoadPlanDetailListener listener=null;

	public LoadPlanDetailTask(Context context) {
		super();
		this.context = context;
	}

	public void setOnLoadPlanDetailListener(
			LoadPlanDetailListener listener) {
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(String... params) {
		// params[0] is sent as solution_uuid and params[1] as form, so callers must pass at least
		// two strings.
		String urlStr = NetController.getInstance().getUrl("demand.action");
		String[] vals = null;
		String[] keys = null;
		try {
			// Keys and values are paired by position; the "m" entry names the server operation.
			keys = NetController.getInstance().getStrArr("u_uuid", "token",
					"solution_uuid", "form", "m");
			vals = NetController.getInstance().getStrArr(
					AppInfoUtils.getUUID(context),
					AppInfoUtils.getToken(context), params[0], params[1],
					"querySolutionfo");

			String sendParam = NetController.getInstance()
					.getJsonStr(keys, vals);
			String jsonStr = NetController.getInstance().requestNet(urlStr,
					sendParam);
			// A null body means the request itself failed, so the task reports failure and skips
			// parsing.
			if (jsonStr == null) {
				publishProgress("msg", "网络连接失败，请重试");
				return null;
			}
			System.out.println("swLoadPlanDetail>>" + jsonStr);
			JSONObject jOBJ = new JSONObject(jsonStr);
			String code = jOBJ.getString("code");
			// "0000" is the only success code; any other code takes the error branch and reads the
			// server's msg.
			if (code.equals("0000")) {
				JSONObject dataOBJ = jOBJ.getJSONObject("data");
				// Each optional field is published only when present, so the listener gets no
				// callback at all for a missing field.
				if (dataOBJ.has("offer_reason")) {
					String offer_reason = dataOBJ.getString("offer_reason");
					publishProgress("content", offer_reason);
				}
				if (dataOBJ.has("solution_content")) {
					JSONArray projectArr = dataOBJ
							.getJSONArray("solution_content");
					// Flattens parts into three strings each, in the order name, brand, type, and
					// uses "" for a missing key. For example, two parts where the second has no
					// brand give [n1, b1, t1, n2, "", t2], so consumers must read the list in
					// groups of three. An empty array sends no "project" update.
					if (projectArr.length() != 0) {
						List<String> projectList = new ArrayList<String>();
						for (int i = 0; i < projectArr.length(); i++) {
							JSONObject projectOBJ = projectArr.getJSONObject(i);
							if (projectOBJ.has("part_name")) {
								projectList.add(projectOBJ
										.getString("part_name"));
							} else {
								projectList.add("");
							}
							if (projectOBJ.has("part_brand")) {
								projectList.add(projectOBJ
										.getString("part_brand"));
							} else {
								projectList.add("");
							}
							if (projectOBJ.has("part_type")) {
								projectList
										.add(projectOBJ.getString("part_type"));
							} else {
								projectList.add("");
							}
						}
						publishProgress("project", projectList);
					}
				}
				if (dataOBJ.has("solution_guarantee_time")) {
					String solution_guarantee_time = dataOBJ
							.getString("solution_guarantee_time");
					publishProgress("quality", solution_guarantee_time);
				}
				if (dataOBJ.has("solution_service")) {
					String solution_service = dataOBJ
							.getString("solution_service");
					publishProgress("addService", solution_service);
				}
				if (dataOBJ.has("part_name")) {
					String part_name = dataOBJ.getString("part_name");
					publishProgress("part_name", part_name);
				}
				// On success the completion signal carries the code itself.
				publishProgress("msg", code);
			} else {
				String msg = jOBJ.getString("msg");
				publishProgress("msg", msg);
			}
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a caught parse or encoding exception, and reports it with the same
		// text as a missing response.
		publishProgress("msg", "网络连接失败，请重试");
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		if (values[0] == null) {
			return;
		}
		if (values[0].equals("content")) {
			listener.onLoadText("content", (String) values[1]);
		} else if (values[0].equals("project")) {
			listener.onLoadList((List<String>) values[1]);
		} else if (values[0].equals("quality")) {
			listener.onLoadText("quality", (String) values[1]);
		} else if (values[0].equals("addService")) {
			listener.onLoadText("addService", (String) values[1]);
		}  else if (values[0].equals("part_name")) {
			listener.onLoadText("part_name", (String) values[1]);
		}  else if (values[0].equals("msg")) {
			listener.onComplete((String) values[1]);
		}
	}
}
