/*
 * Requests an SMS verification code for a phone number, first getting a temporary identity if none
 * is stored. If no uuid is stored, it calls "handelTmpRegist" with the device number and publishes
 * the returned token and uuid. onProgressUpdate writes them to the "info_sp" preferences on the UI
 * thread. It then calls "sendVerifyCode" with params[0] as phone, the uuid and the flag. The
 * result is "0000", a server msg, or null. For anything but "0000", onPostExecute makes codeBtn
 * clickable again, removes the LoginAct countdown runnable and sets the retry text.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.Toast;

import com.ixdator.cbt.LoginAct;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeTask extends AsyncTask<String, String, String> {
    private Context context = null;
    private Button codeBtn = null;
    /**
     * Sent to the server verbatim as "flag".
     */
    private String flag;
    public CodeTask(Context context, Button codeBtn,String flag) {
        this.context = context;
        this.codeBtn = codeBtn;
        this.flag = flag;
    }

    @Override
    protected String doInBackground(String... params) {
        String urlStr = NetController.getInstance().getUrl("user.action");
        // When true, the uuid from the temporary registration is used directly rather than read
        // back through AppInfoUtils. This is because the preference write is posted to the UI
        // thread and may not have happened yet.
        boolean isGetUUID = false;
        try {
            String uuid = "";
            // A null or empty stored uuid triggers the temporary registration.
            if (AppInfoUtils.getUUID(context)==null || AppInfoUtils.getUUID(context).equals("")) {
                isGetUUID = true;
                // 获取临时uuid
                String tmpUrlStr = NetController.getInstance().getUrl("user.action");
                String tmpSendParam = NetController.getInstance().getJsonStr(
                        NetController.getInstance().getStrArr("termianlSerialNum", "m"),
                        NetController.getInstance().getStrArr(AppInfoUtils.getDeviceNum(context), "handelTmpRegist"));
                String tmpJsonStr = NetController.getInstance().requestNet(tmpUrlStr, tmpSendParam);
                // A missing response ends the task as a network failure before any code is
                // requested.
                if (tmpJsonStr == null) {
                    return null;
                }
                JSONObject tmpJOBJ = new JSONObject(tmpJsonStr);
                String code = tmpJOBJ.getString("code");
                if (code.equals("0000")) {
                    JSONObject sonOBJ = tmpJOBJ.getJSONObject("data");
                    String token = sonOBJ.getString("token");
                    publishProgress("token", token);
                    uuid = sonOBJ.getString("uuid");
                    publishProgress("uuid", uuid);
                } else {
                    // On failure the server's msg becomes the result, so the verification-code
                    // request is never sent.
                    code = tmpJOBJ.getString("msg");
                    return code;
                }
            }
            String sendParam = null;
            // Both branches build the same request and differ only in where the uuid comes from.
            if (isGetUUID) {
                sendParam = NetController.getInstance().getJsonStr(
                        NetController.getInstance().getStrArr("phone", "uuid", "flag", "m"),
                        NetController.getInstance().getStrArr(params[0], uuid,this.flag, "sendVerifyCode"));
            } else {
                sendParam = NetController.getInstance().getJsonStr(
                        NetController.getInstance().getStrArr("phone", "uuid", "flag", "m"),
                        NetController.getInstance().getStrArr(params[0], AppInfoUtils.getUUID(context),this.flag, "sendVerifyCode"));
            }
            String jsonStr = NetController.getInstance().requestNet(urlStr, sendParam);
            if (jsonStr != null) {
                System.out.println("sw>>" + jsonStr);
                JSONObject jOBJ = new JSONObject(jsonStr);
                String code = jOBJ.getString("code");
                if (code.equals("0000")) {
                    JSONObject sonOBJ = jOBJ.getJSONObject("data");
                    String yzm = sonOBJ.getString("verifyCode");
                    publishProgress("verifyCode", yzm);
                    return code;
                } else {
                    code = jOBJ.getString("msg");
                    return code;
                }
            } else {
                // A null here, like the null after a caught exception, makes onPostExecute show
                // the network-failure toast.
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        SharedPreferences sp = context.getSharedPreferences("info_sp", Context.MODE_APPEND);
        SharedPreferences.Editor edit = sp.edit();
        // Token and uuid are stored only when non-empty, and commit writes them synchronously on
        // the UI thread.
        if (values[0].equals("token")) {
            if (values[1] != null && !values[1].equals("")) {
                edit.putString("token", values[1]);
                edit.commit();
            }
        } else if (values[0].equals("uuid")) {
            if (values[1] != null && !values[1].equals("")) {
                edit.putString("uuid", values[1]);
                edit.commit();
            }
        } else if (values[0].equals("verifyCode")) {
            if (values[1] != null) {
                if (!values[1].equals("")) {
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result == null) {
            Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            codeBtn.setClickable(true);
            // Only a LoginAct context has a countdown runnable to cancel, so other contexts just
            // reset the button.
            if(context instanceof LoginAct){
                ((LoginAct)context).handler.removeCallbacks(((LoginAct)context).countDownRb);
            }
            codeBtn.setText("点击重试");
        } else if (!result.equals("0000")) {
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
            if(context instanceof LoginAct){
                ((LoginAct)context).handler.removeCallbacks(((LoginAct)context).countDownRb);
            }
            codeBtn.setClickable(true);
            codeBtn.setText("点击重试");
        }
    }

}
