/*
 * Sends a password change request to the "user.action" endpoint on a background thread, with the
 * old password as params[0], the new one as params[1], and the stored uuid and token. On code
 * "0000" the token, u_uuid and expire_time from the response's data object are each passed through
 * publishProgress, and onProgressUpdate stores them in the "info_sp" preferences on the UI thread.
 * doInBackground returns "0000", the server's msg text, or null when there is no response or the
 * JSON cannot be parsed. onPostExecute turns that result into a toast, dismisses the dialog in
 * every branch and closes the activity only on success.
 */
package com.ixdator.cbt.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixdator.cbt.EditPwdAct;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPwdTask extends AsyncTask<String,String,String>{
	private EditPwdAct context=null;
	private ProgressDialog pd=null;
	public EditPwdTask(EditPwdAct context,ProgressDialog pd) {
		this.context=context;
		this.pd=pd;
	}
	@Override
	protected String doInBackground(String... params) {
		// msg is the task result: it first holds the code, and on failure the server's message
		// replaces it.
		String msg=null;
		try {
			String urlStr=NetController.getInstance().getUrl("user.action");
			String sendParam=NetController.getInstance().getJsonStr(NetController.getInstance().getStrArr("u_uuid","token","old_login_pwd","new_login_pwd","m"),
					NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),AppInfoUtils.getToken(context),params[0],params[1],"updatePws"));
			String jsonStr=NetController.getInstance().requestNet(urlStr,sendParam);
			if(jsonStr==null){
				return msg;
			}
			JSONObject jOBJ=new JSONObject(jsonStr);
			msg=jOBJ.getString("code");
			if(msg.equals("0000")){
				JSONObject sonOBJ=jOBJ.getJSONObject("data");
				String token=sonOBJ.getString("token");
				publishProgress(new String[]{"token",token});
				String uuid=sonOBJ.getString("u_uuid");
				publishProgress(new String[]{"uuid",uuid});
				String expire_time=sonOBJ.getString("expire_time");
				publishProgress(new String[]{"expire_time",expire_time});
			}else{
				msg=jOBJ.getString("msg");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			msg=null;
		} catch (JSONException e) {
			e.printStackTrace();
			msg=null;
		}
		return msg;
	}
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		SharedPreferences sp=context.getSharedPreferences("info_sp", Context.MODE_APPEND);
		SharedPreferences.Editor edit=sp.edit();
		// Each progress call carries one key/value pair. A null or empty value is skipped, so the
		// stored preference keeps its old value.
		if(values[0].equals("token")&&values[1]!=null&&!values[1].equals("")){
			edit.putString("token", values[1]);
			edit.commit();
		}else if(values[0].equals("uuid")&&values[1]!=null&&!values[1].equals("")){
			edit.putString("uuid", values[1]);
			edit.commit();
		}else if(values[0].equals("expire_time")&&values[1]!=null&&!values[1].equals("")){
			edit.putString("expire_time", values[1]);
			edit.commit();
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null result means no response or a parse error. Any other string except "0000" is the
		// server's own message and is shown as it is.
		if(result==null){
			Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
			pd.dismiss();
		}else if(result.equals("0000")){
			Toast.makeText(context, "密码修改成功", Toast.LENGTH_SHORT).show();
			pd.dismiss();
			context.finish();
		}else{
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
			pd.dismiss();
		}
	}

}
