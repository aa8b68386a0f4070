/*
 * Fetches the advertisement list, saves each ad picture under Config.PATH_AD, and reports the
 * outcome to an optional LoadAdListener. If no uuid is stored yet, it first registers the device
 * with "user.action" (handelTmpRegist). It keeps the returned token and uuid in fields for the
 * next request and publishes them so onProgressUpdate stores them in "info_sp". The ad query to
 * "ctbad.action" then uses either those new credentials or the stored ones. onPostExecute reads
 * the returned list together with the msg field to choose between the listener's network-error,
 * server-error and complete callbacks.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ixdator.cbt.bean.AdBean;
import com.ixdator.cbt.config.Config;
import com.ixdator.cbt.listener.LoadAdListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadAdTask extends AsyncTask<Void,String,List<AdBean>>{
	private Context context;
	/**
	 * msg stays "" unless the server answers with a code other than "0000". onPostExecute treats
	 * an empty msg as a network or parse failure rather than a server refusal.
	 */
	private String msg="";
	private LoadAdListener listener=null;
	/**
	 * uuid and token are set only by the registration step. While uuid is still "", doInBackground
	 * sends the stored credentials instead.
	 */
	private String uuid="";
	private String token="";
	public LoadAdTask(Context context) {
		this.context=context;
	}
	
	public void setOnLoadAdListener(LoadAdListener listener){
		this.listener=listener;
	}

	@Override
	protected List<AdBean> doInBackground(Void... params) {
		List<AdBean> adList=new ArrayList<AdBean>();
		try {
			if(AppInfoUtils.getUUID(context)==null||AppInfoUtils.getUUID(context).equals("")){
				String tmpUrlStr=NetController.getInstance().getUrl("user.action");
				String tmpSendParam=NetController.getInstance().getJsonStr(NetController.getInstance().getStrArr("termianlSerialNum","m"),
						NetController.getInstance().getStrArr(AppInfoUtils.getDeviceNum(context),"handelTmpRegist"));
				String jsonStr=NetController.getInstance().requestNet(tmpUrlStr, tmpSendParam);
				if(jsonStr==null){
					// Returning null with msg still "" makes onPostExecute call
					// onNetWorkException.
					return null;
				}
				JSONObject jOBJ=new JSONObject(jsonStr);
				String code=jOBJ.getString("code");
				if(code.equals("0000")){
					JSONObject sonOBJ=jOBJ.getJSONObject("data");
					String token=sonOBJ.getString("token");
					this.token=token;
					// publishProgress only posts the value to the UI thread, so the preference may
					// not be written yet when the ad query below runs. The fields carry the new
					// credentials into that query.
					publishProgress(new String[]{"token",token});
					String uuid=sonOBJ.getString("uuid");
					this.uuid=uuid;
					publishProgress(new String[]{"uuid",uuid});
				}else{
					msg=jOBJ.getString("msg");
					return null;
				}
			}
			String urlStr=NetController.getInstance().getUrl("ctbad.action");
			String sendParam=null;
			// After a registration, the uuid and token fields are used. Otherwise the stored uuid
			// and token are sent.
			if(uuid.equals("")){
				sendParam=NetController.getInstance().getJsonStr(NetController.getInstance().getStrArr("u_uuid","token","m"),
						NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),AppInfoUtils.getToken(context),"queryCtbAdList"));				
			}else{
				sendParam=NetController.getInstance().getJsonStr(NetController.getInstance().getStrArr("u_uuid","token","m"),
						NetController.getInstance().getStrArr(uuid,token,"queryCtbAdList"));
			}
			String jsonStr=NetController.getInstance().requestNet(urlStr, sendParam);
			System.out.println("swLoadAdTask:"+jsonStr);
			if(jsonStr==null){
				return null;
			}
			JSONObject jOBJ=new JSONObject(jsonStr);
			String code=jOBJ.getString("code");
			if(code.equals("0000")){
				JSONObject dataOBJ=jOBJ.getJSONObject("data");
				JSONArray ads=dataOBJ.getJSONArray("cbtAds");
				for(int i=0;i<ads.length();i++){
					JSONObject adOBJ=ads.getJSONObject(i);
					String ad_uuid=adOBJ.getString("ad_uuid");
					String ad_pic_url=adOBJ.getString("ad_pic_url");
					String ad_url=adOBJ.getString("ad_url");
					// The bean is added before its picture is fetched. An IOException in any
					// download jumps to the outer catch, so the whole task returns null and the
					// list is dropped.
					adList.add(new AdBean(ad_uuid, ad_url, ad_pic_url));
					String localPath=Config.PATH_AD;
					// The name runs from the last "/" up to a "." after it, or to the end.
					int dot=ad_pic_url.lastIndexOf(".")>ad_pic_url.lastIndexOf("/")?ad_pic_url.lastIndexOf("."):ad_pic_url.length();
					String fileName=ad_pic_url.substring(ad_pic_url.lastIndexOf("/")+1,dot);
					File file= new File(localPath+"/"+fileName);
					// try-with-resources closes both streams even if the copy fails. A file with
					// the same name is overwritten.
					try(InputStream is=new URL(ad_pic_url).openConnection().getInputStream();
							BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(file))){
						byte[] buf=new byte[1024*8];
						int len=-1;
						// Copies in 8 KB chunks until read returns -1 at the end of the stream.
						while((len=is.read(buf))!=-1){
							bos.write(buf, 0, len);
						}
						bos.flush();
					}
				}
				return adList;
			}
			// For a code other than "0000", the task returns the still-empty list with msg set,
			// and onPostExecute reports it through onException.
			msg=jOBJ.getString("msg");
			return adList;				
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		SharedPreferences sp=context.getSharedPreferences("info_sp", Context.MODE_APPEND);
		SharedPreferences.Editor edit=sp.edit();
		if(values[0].equals("token")&&values[1]!=null&&!values[1].equals("")){
			edit.putString("token", values[1]);
			edit.commit();
		}else if(values[0].equals("uuid")&&values[1]!=null&&!values[1].equals("")){
			edit.putString("uuid", values[1]);
			edit.commit();
		}			
	}
	
	@Override
	protected void onPostExecute(List<AdBean> result) {
		super.onPostExecute(result);
		// Null and empty results take the same path. An empty ad list from a successful query also
		// arrives here with msg still "", and is reported through onNetWorkException.
		if(result==null||result.size()==0){
			if(msg==null||msg.equals("")){
				if(listener!=null){
					listener.onNetWorkException("网络连接失败");
				}				
				System.out.println("swLoadAdTask:网络连接失败");
			}else{
				if(listener!=null){
					listener.onException(msg);
				}				
				System.out.println("swLoadAdTask:"+msg);
			}	
		}else{
			if(listener!=null){
				listener.onComplete(result);
			}
		}		
	}
}
