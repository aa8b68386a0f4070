/*
 * Downloads the user's car list from "car.action", rebuilds the local car table from it, then
 * notifies an optional LoadDataListener. On a "0000" code it first deletes every row through
 * CarInfoProvider and clears the default car id, so both reflect only the server's list. For each
 * car it URL-decodes the four uid fields, records the default car, looks up a pinyin index for the
 * brand in the database at Config.PATH_CBT_DB, and writes a row into "car.db". onPostExecute
 * ignores the returned string and calls onComplete whatever the outcome.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.ixdator.cbt.config.Config;
import com.ixdator.cbt.db.CarInfoProvider;
import com.ixdator.cbt.listener.LoadDataListener;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//加载车辆信息
public class LoadCarInfoTask extends AsyncTask<Void,Void,String>{
	private Context context=null;
	private LoadDataListener listener=null;
	
	public LoadCarInfoTask(Context context) {
		this.context=context;
	}
	
	public void setOnLoadDataListener(LoadDataListener listener){
		this.listener=listener;
	}

	@Override
	protected String doInBackground(Void... params) {
		String urlStr=NetController.getInstance().getUrl("car.action");
		try {
			String sendParam=NetController.getInstance().getJsonStr(NetController.getInstance().getStrArr("u_uuid","token","m"),
					NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context),AppInfoUtils.getToken(context),"queryCarList"));
			String jsonStr=NetController.getInstance().requestNet(urlStr,sendParam);
			if(jsonStr==null){
				return null;
			}
			System.out.println("swLoadCarInfoTask:normal>>>"+jsonStr);
			JSONObject jOBJ=new JSONObject(jsonStr);
			String msg=jOBJ.getString("code");
			if(msg.equals("0000")){
				// The table is cleared only after a successful code, so a missing response or a
				// server refusal leaves the old cars in place.
				context.getContentResolver().delete(CarInfoProvider.URI,null,null);//先清空车辆表
				AppInfoUtils.setDefaultCarUUID(context,"");//设置默认车辆ID = ""	
				JSONObject dataOBJ=jOBJ.getJSONObject("data");
				// Without a "car" array the table stays empty and no default car is set.
				if(dataOBJ.has("car")){
					JSONArray carArr=dataOBJ.getJSONArray("car");
					for(int i=0;i<carArr.length();i++){
						JSONObject carOBJ=carArr.getJSONObject(i);
						String car_uuid=carOBJ.getString("car_uuid");
						String produce_date_uid=URLDecoder.decode(carOBJ.getString("produce_date_uid"),"utf-8");
						String emissions_uid=URLDecoder.decode(carOBJ.getString("emissions_uid"),"utf-8");
						String model_uid=URLDecoder.decode(carOBJ.getString("model_uid"),"utf-8");
						String brand_uid=URLDecoder.decode(carOBJ.getString("brand_uid"),"utf-8");
						String isDefault=carOBJ.getString("isDefault");
						// If several cars have isDefault "1", the last one in the array becomes
						// the default.
						if(isDefault.equals("1")){
							AppInfoUtils.setDefaultCarUUID(context,car_uuid);
						}
						// pinyin stays "" when no constant row matches the brand uid.
						String pinyin="";
						// Both databases are opened and closed once per car inside the loop.
						SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(new File(Config.PATH_CBT_DB),null);
						Cursor c=db.rawQuery("select * from CBTDb_cbt_constant_obj where CONSTANT_CONTENT = ?;",new String[]{brand_uid});
						if(c.moveToFirst()){
							pinyin=c.getString(c.getColumnIndex("PINYIN_INDEX"));							
						}
						c.close();
						db.close();
						SQLiteDatabase carDB=context.openOrCreateDatabase("car.db",Context.MODE_PRIVATE,null);
						// Only car_uuid, the four id columns and pinyin_index get values. The name
						// columns are written as NULL, and the NULL _id lets SQLite assign the row
						// id.
						String sql="REPLACE INTO car_info_table (_id, car_uuid, brand, brand_id, model, model_id, emissions, emissions_id, produce_date, produce_date_id, pinyin_index)"
								+" values (NULL , ? , NULL , ? , NULL , ? , NULL , ? , NULL , ? , ?);";
						carDB.execSQL(sql,new Object[]{car_uuid,brand_uid,model_uid,emissions_uid,produce_date_uid,pinyin});
						carDB.close();
					}					
				}
				return msg;
			}else{
				msg=jOBJ.getString("msg");
				return msg;
			}			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// onComplete is called the same way for success, a server message and a null result.
		if(listener!=null){
			listener.onComplete();
		}
	}

}
