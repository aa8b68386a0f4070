/*
 * Asks "car.action" with method "deleteCar" to delete the car whose uuid is params[0], sending the
 * stored uuid and token. The outcome is only printed to standard output, and the caller gets no
 * result or callback.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCar extends AsyncTask<String, Void, Void> {
    private Context context;

    public DeleteCar(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        String urlStr = NetController.getInstance().getUrl("car.action");
        try {
            // params[0] is read without a length check, so the task must be executed with the car
            // uuid.
            String sendParam = NetController.getInstance().getJsonStr(
                    NetController.getInstance().getStrArr("u_uuid", "token","car_uuid", "m"),
                    NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context), AppInfoUtils.getToken(context),
                    		params[0], "deleteCar"));
            String jsonStr = NetController.getInstance().requestNet(urlStr, sendParam);
            // A null response is ignored silently. Encoding and JSON failures below are only
            // logged.
            if (jsonStr != null) {
                JSONObject jOBJ = new JSONObject(jsonStr);
                String code = jOBJ.getString("code");
                if (code.equals("0000")) {
                	System.out.println("swDeleteCarTask:删除成功");
                } else {
                    String msg = jOBJ.getString("msg");
                    System.out.println("swDeleteCarTask:"+msg);
                    }
            } 
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
