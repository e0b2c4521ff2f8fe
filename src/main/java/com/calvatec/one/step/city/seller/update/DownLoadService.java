/*
 * IntentService runs onHandleIntent on its own worker thread, one intent at a time, and stops once
 * its queue is empty. Each run writes over the same update.apk and then starts the installer. The
 * install intent carries the new-task flag, since a service has no task of its own.
 */
package com.calvatec.one.step.city.seller.update;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK at the extra "url" into the app's files folder, off the main
 * thread, hands it to the package installer and stops; a failed download shows a toast.
 */
public class DownLoadService extends IntentService {

    public DownLoadService() {
        super("DownLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The file name is the same every time, so a later download replaces the last one.
        File apk = new File(getFilesDir(), "update.apk");
        try {
            download(intent.getStringExtra("url"), apk);
        } catch (IOException | RuntimeException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        // From Android 7 on, a file: uri can't be given to another app, so the file goes through
        // the FileProvider whose authority is the package name plus ".fileprovider".
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // The grant lets the installer read the content uri.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Only 200 counts as success; any other code throws an IOException with that code,
            // such as "HTTP 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } finally {
                // The streams close even when a read or write fails, and a partial file is left in
                // place.
                out.close();
                in.close();
            }
        } finally {
            // disconnect runs on every path, after the streams are closed.
            connection.disconnect();
        }
    }
}
