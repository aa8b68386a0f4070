/*
 * Loads a page of ten question-and-answer entries from cbtQanda.action and reports them to a
 * LoadQuesListener. doInBackground builds the request, and parseJson fills the data field and
 * returns the reply code. Progress tags then select the listener call: "net" for a refresh,
 * "netLoad" for loading more, and "msg" for the final code or error text. The flag is only passed
 * back with every listener call.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.bean.QuesBean;
import com.ixdator.cbt.listener.LoadQuesListener;
import com.ixdator.cbt.util.AppInfoUtils;
import com.ixdator.cbt.util.Tools;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadMyQuesTask extends AsyncTask<String, String, Void> {

	private boolean isSince = true;
	private Context context = null;
	private LoadQuesListener listener = null;
	private List<QuesBean> data = null;
	private int flag=0;

	public LoadMyQuesTask(Context context, boolean isSince, int flag) {
		this.isSince = isSince;
		this.context = context;
		this.flag = flag;
	}

	public void setOnLoadQuesListener(LoadQuesListener listener) {
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(String... params) {
		try {

			String urlStr = NetController.getInstance().getUrl("cbtQanda.action");
			
			String sendParam;
			// params[0] fills since or max depending on isSince; params[1] is sent as the m value
			// chosen by the caller.
			if (isSince) {// 刷新
				sendParam = NetController.getInstance().getJsonStr(
						NetController.getInstance().getStrArr("u_uuid",
								"token", "count", "since", "m"),
						NetController.getInstance().getStrArr(
								AppInfoUtils.getUUID(context),
								AppInfoUtils.getToken(context), "10", params[0],
								params[1]));
			} else {// 加载更多
				sendParam = NetController.getInstance()
						.getJsonStr(
								NetController.getInstance().getStrArr("u_uuid",
										"token", "count", "max", "m"),
								NetController.getInstance().getStrArr(
										AppInfoUtils.getUUID(context),
										AppInfoUtils.getToken(context), "10",
										params[0], params[1]));
			}
			
			String jsonStr = NetController.getInstance().requestNet(urlStr,
					sendParam);
			if(jsonStr==null){
				publishProgress("msg", "网络连接失败，请重试");
				return null;
			}
			
			String code = parseJson(jsonStr);
			
			// parseJson returns the server msg when the code is not "0000", but a fixed data error
			// text is published here instead of that message.
			if (code!=null && code.equals("0000")) {
				if (isSince) {
					publishProgress("net");
				} else {
					publishProgress("netLoad");
				}
				publishProgress("msg", code);
			} else {
				publishProgress("msg", "数据错误");
			}
			
			// Successful and error replies return here; only the caught exceptions reach the
			// failure message below.
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		publishProgress("msg", "网络连接失败，请重试");
		
		return null;
	}

	/**
	 * Rebuilds data from the reply and returns "0000" on success or the server's msg otherwise. A
	 * missing question_content, question_title, questionerDcs, question_uuid, question_time or
	 * carInfo, or a time that does not match the pattern, throws and discards the whole page.
	 */
	private String parseJson(String jsonStr) throws JSONException,
			ParseException {

		data = new ArrayList<QuesBean>();

		System.out.println("swQUES>>>" + jsonStr);

		JSONObject obj = new JSONObject(jsonStr);
		String code = obj.getString("code");
		if (code.equals("0000")) {
			JSONObject dataObj = obj.getJSONObject("data");
			JSONArray quesArr = dataObj.getJSONArray("qanDas");
			for (int i = 0; i < quesArr.length(); i++) {
				JSONObject beanOBJ = quesArr.getJSONObject(i);

				QuesBean bean = new QuesBean();

				bean.setQuestion_content(beanOBJ.getString("question_content"));
				bean.setQuestion_title(beanOBJ.getString("question_title"));
				bean.setQuestionerDcs(beanOBJ.getString("questionerDcs"));
				bean.setQuestion_uuid(beanOBJ.getString("question_uuid"));

				// Created per item and reused for answer_time; parse(String) reads from the start
				// and need not consume all text, so a value with a trailing fraction after the
				// seconds still parses.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date quesDate = sdf
						.parse(beanOBJ.getString("question_time"));
				// Stores what Tools.calculatorTime returns for the epoch milliseconds, not the
				// original time text.
				bean.setQuestion_time(Tools.calculatorTime(quesDate.getTime()));

				if (beanOBJ.has("respondent")) {
					bean.setRespondent(beanOBJ.getString("respondent"));
				}
				if (beanOBJ.has("answer_time")) {
					Date ansDate = sdf.parse(beanOBJ.getString("answer_time"));
					bean.setAnswer_time(Tools.calculatorTime(ansDate.getTime()));
				}
				if (beanOBJ.has("answer_content")) {
					bean.setAnswer_content(beanOBJ.getString("answer_content"));
				}
				if (beanOBJ.has("questionerDcs")) {
					bean.setQuestionerDcs(beanOBJ.getString("questionerDcs"));
				}
				// Without responderDcs a fixed placeholder text is stored instead of leaving the
				// field unset.
				if (beanOBJ.has("responderDcs")) {
					bean.setResponderDcs(beanOBJ.getString("responderDcs"));
				} else {
					bean.setResponderDcs("暂无专家解答");
				}
				
				if(beanOBJ.has("time_id")){
					bean.setTime_id(beanOBJ.getString("time_id"));
				}
				
				bean.setCarInfo(beanOBJ.getString("carInfo"));

				data.add(bean);

			}

		} else {
			String msg = obj.getString("msg");
			return msg;
		}
		return code;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);

		if (values[0] != null && values[0].equals("net")) {
			listener.onQuesLoadNetData(data, flag);
		}
		if(values[0] != null && values[0].equals("msg")){
			listener.onQuesComplete(values[1], flag);
		}
		if(values[0] != null && values[0].equals("netLoad")){
			listener.onQuesLoadMoreNetData(data, flag);
		}
	}

}
