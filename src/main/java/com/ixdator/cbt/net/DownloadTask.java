/*
 * Downloads a file from a URL into a local directory on a background thread and then opens it with
 * the package installer. params are local directory, file name and URL. Bytes are copied in 8 KB
 * chunks to localPath/fileName, then an ACTION_VIEW intent carrying the APK MIME type and a file
 * Uri is started. A malformed URL or I/O error is only logged and the installer is not launched.
 */
package com.ixdator.cbt.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends AsyncTask<String, Void, Void> {
    private Context context = null;

    public DownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        String localPath = params[0];
        String fileName = params[1];
        String urlStr = params[2];
        BufferedOutputStream bos = null;
        try {
            URL url = new URL(urlStr);
            URLConnection conn = url.openConnection();
            InputStream is = conn.getInputStream();
            bos = new BufferedOutputStream(new FileOutputStream(new File(
                    localPath + "/" + fileName)));
            // read returns up to 8192 bytes per call and -1 at end of stream. Only len bytes of
            // each chunk are written.
            byte[] buf = new byte[8192];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            // Flushing pushes buffered bytes to the file before the installer is asked to open it.
            bos.flush();

            // This path must match the one written above, or the installer opens a different file.
            String apkName = localPath + "/" + fileName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(apkName)),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            // The output stream is closed here on both success and failure paths.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return null;
    }

}
