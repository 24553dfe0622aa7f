package com.galvenix.servicepersonnel.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.galvenix.servicepersonnel.event.DownLoadProgressEvent;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK. Extras: "url" (the APK address) and "appName" (the file is saved as
 * appName.apk in the app's external downloads directory, or its cache directory when there is no
 * external storage). Progress goes out as DownLoadProgressEvent in percent; 100 means the download
 * has ended, done or failed, so that the progress dialog closes either way. The downloaded file is
 * then handed to the package installer through the FileProvider.
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        String appName = intent.getStringExtra("appName");
        download(url, appName + ".apk", startId);
        return START_NOT_STICKY;
    }

    private void download(String url, final String fileName, final int startId) {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new DownLoadProgressEvent(100));
                stopSelf(startId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        File apk = new File(downloadDir(), fileName);
                        save(response.body(), apk);
                        install(apk);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                    EventBus.getDefault().post(new DownLoadProgressEvent(100));
                    stopSelf(startId);
                }
            }
        });
    }

    /** Offers the package to the installer (ACTION_VIEW), readable through the FileProvider's content URI. */
    private void install(File apk) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    private File downloadDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : getCacheDir();
    }

    /** Writes the body to file, posting the percentage each time it grows (below 100: the caller posts the end). */
    private void save(ResponseBody body, File file) throws IOException {
        long total = body.contentLength();
        long done = 0;
        int posted = -1;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    int progress = (int) (done * 100 / total);
                    if (progress > posted && progress < 100) {
                        posted = progress;
                        EventBus.getDefault().post(new DownLoadProgressEvent(progress));
                    }
                }
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
