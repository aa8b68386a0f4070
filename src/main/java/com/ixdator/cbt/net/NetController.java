/*
 * Builds and sends the app's JSON-over-form requests. A lazily created single instance supplies
 * endpoint URLs from Config.URL_HEAD and packs paired key and value arrays into one JSON object
 * string. It posts that string as the single form field content and returns the raw response body,
 * or null on failure.
 */
package com.ixdator.cbt.net;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixdator.cbt.config.Config;

public class NetController {

	/**
	 * Created on the first getInstance call and holds no state.
	 */
	private static NetController netController = null;

	private NetController() {

	}

	public static NetController getInstance() {
		if (netController == null)
			netController = new NetController();
		return netController;
	}

	public String getUrl(String urlType) {
		return Config.URL_HEAD + urlType;
	}

	/**
	 * Returns the varargs array itself, so callers can write key and value lists inline.
	 */
	public String[] getStrArr(String... params) {
		return params;
	}

	public String requestNet(String urlStr, String sendParam) {
		try {
			HttpClient hc = new DefaultHttpClient();// 获取HttpClient对象
			HttpParams params = hc.getParams();
			// Connection and read timeouts are both 3000 ms, so a slow server yields null rather
			// than a long wait.
			HttpConnectionParams.setConnectionTimeout(params, 3000);// 设置连接超时
			HttpConnectionParams.setSoTimeout(params, 3000);// 设置请求超时
			
			HttpPost hp = new HttpPost(urlStr);
			List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
			parameters.add(new BasicNameValuePair("content", sendParam));// 装入参数
			// The JSON text is URL-encoded as UTF-8 form data, e.g. content={"m":"loginOut",...}.
			HttpEntity entity = new UrlEncodedFormEntity(parameters, "UTF-8");// 创建参数实体并设定编码
			hp.setEntity(entity);// 装入参数
			HttpResponse hr = hc.execute(hp);// 发送post请求
			return EntityUtils.toString(hr.getEntity());// 获取响应
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Any HTTP or IO failure ends here, so callers treat null as a network error.
		return null;
	}

	public String getJsonStr(String[] keys, String[] values) throws JSONException, UnsupportedEncodingException {
		// A null array or mismatched lengths return null instead of throwing.
		if (keys != null && values != null && keys.length == values.length) {
			JSONObject sendObj = new JSONObject();
			for(int i=0;i<keys.length;i++){
				// A later duplicate key overwrites an earlier one, because JSONObject.put replaces
				// existing values.
				sendObj.put(keys[i], values[i]);
			}
			return sendObj.toString();
		}
		return null;
	}
}
