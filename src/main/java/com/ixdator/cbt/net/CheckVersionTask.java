/*
 * Fetches the newest app version from "version.action" with method "queryMaxVersion", compares it
 * with the installed versionName on the UI thread, and can offer to download an update.
 * doInBackground passes results one at a time through publishProgress as key/value pairs in a
 * fixed order: version, update_version, version_url, then msg. onProgressUpdate depends on that
 * order: the version step sets isUpdate, update_version fills warmContent, and version_url uses
 * both to build the dialog. When the context is SetAct, the TextView shows the result and SetAct's
 * own isUpdate flag is set. Choosing the positive button starts DownloadTask, which saves cbt.apk
 * under Config.PATH_DATA.
 */
package com.ixdator.cbt.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdator.cbt.SetAct;
import com.ixdator.cbt.config.Config;
import com.ixdator.cbt.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionTask extends AsyncTask<Void, String, Void> {
    private Context context;
    /**
     * Holds the update notes with each "$" turned into a line break. It is filled by the
     * update_version step before version_url reads it.
     */
    private String warmContent;
    /**
     * Set by the version step and checked by the version_url step to decide whether the dialog is
     * shown.
     */
    private boolean isUpdate = false;
    private String downloadUrl;
    /**
     * Only the two-argument constructor sets this. The SetAct branches dereference it, so a SetAct
     * context needs that constructor.
     */
    private TextView tv;

    public CheckVersionTask(Context context) {
        this.context = context;
    }

    public CheckVersionTask(Context context, TextView tv) {
        this.context = context;
        this.tv = tv;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String urlStr = NetController.getInstance().getUrl("version.action");
        try {
            String sendParam = NetController.getInstance().getJsonStr(
                    NetController.getInstance().getStrArr("u_uuid", "token",
                            "regSource", "m"),
                    NetController.getInstance().getStrArr(AppInfoUtils.getUUID(context), AppInfoUtils.getToken(context),
                            "2", "queryMaxVersion"));
            String jsonStr = NetController.getInstance().requestNet(urlStr, sendParam);
            if (jsonStr != null) {
                System.out.println("sw>>" + jsonStr);
                JSONObject jOBJ = new JSONObject(jsonStr);
                String code = jOBJ.getString("code");
                if (code.equals("0000")) {
                    JSONObject dataOBJ = jOBJ.getJSONObject("data");
                    String version = dataOBJ.getString("version");
                    // The order of these calls matters, because the later steps in
                    // onProgressUpdate read fields set by the earlier ones.
                    publishProgress("version", version);
                    String updateVersion = dataOBJ.getString("update_version");
                    publishProgress("update_version", updateVersion);
                    String version_url = dataOBJ.getString("version_url");
                    publishProgress("version_url", version_url);
                    // "0000" is published last as msg, and the msg step shows no toast for it.
                    publishProgress("msg", code);
                } else {
                    String msg = jOBJ.getString("msg");
                    System.out.println("swCheckToken>>" + msg);
                    publishProgress("msg", msg);
                }
            } else {
                // A null response is reported as a network failure. An exception publishes
                // nothing, so no toast appears.
                publishProgress("msg", "网络连接失败，请重试");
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
        if (values[0] != null) {
            if (values[0].equals("msg")) {
                if (!values[1].equals("0000")) {
                    Toast.makeText(context, values[1], Toast.LENGTH_SHORT).show();
                }
            } else if (values[0].equals("version")) {
                PackageManager manager = context.getPackageManager();
                // This is the fallback used only if the package lookup fails.
                String currentVersionStr = "1.04";
                try {
                    currentVersionStr = manager.getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                System.out.println("swCheckVersionTask>>>max:" + values[1] + ",currentV:" + currentVersionStr);
                // The check is plain string inequality, not an ordering. Any difference from the
                // server value, older or newer, counts as an update.
                if (!currentVersionStr.equals(values[1])) {
                    if(context instanceof SetAct){
                        tv.setVisibility(View.VISIBLE);
                        // The server version needs at least 4 characters. For example, "1.05"
                        // becomes "1.0" + "." + "5", giving "1.0.5".
                        tv.setText("有新版本 "+values[1].substring(0, 3)+"."+values[1].substring(3, 4)+"，请点击我更新");
                        ((SetAct)context).isUpdate = true;
                    }
                    isUpdate = true;
                }else{
                    if(context instanceof SetAct){
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("已经是最新版本啦！        ");
                    }
                    isUpdate = false;
                }
            } else if (values[0].equals("update_version")) {
                warmContent = values[1].replace("$", "\n");
            } else if (values[0].equals("version_url")) {
                if(isUpdate){
                    downloadUrl = values[1];
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("版本更新");
                    // warmContent needs at least 6 characters. A dot is inserted after the sixth,
                    // so "abcdefgh" is shown as "abcdef.gh".
                    builder.setMessage(warmContent.substring(0, 6)+"."+warmContent.substring(6, warmContent.length()));
                    builder.setNegativeButton("以后再说", null);
                    builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // DownloadTask reads its parameters as local directory, file name,
                            // then URL.
                            new DownloadTask(context).execute(Config.PATH_DATA, "cbt.apk", downloadUrl);
                            Toast.makeText(context, "程序正在下载，请稍后...", Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.show();
                }
            }
        }
    }

}
