package com.galvenix.servicepersonnel.util;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file (e.g. a signed contract PDF) on its own thread into Constants.SDCARD_CACHDIR,
 * through the app's OkHttp client, and reports progress and the result to the listener on the
 * main thread. Call start() to begin.
 */
public class AppFileDownUtils extends Thread {

    private final String url;
    private final String fileName;
    private final DownLoadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param url      address of the file
     * @param fileName name to save it under inside Constants.SDCARD_CACHDIR; a leading "/" is
     *                 allowed (callers pass the URL's last path part)
     * @param listener told about progress and the result, on the main thread
     */
    public AppFileDownUtils(String url, String fileName, DownLoadListener listener) {
        this.url = url;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public void run() {
        File dir = new File(Constants.SDCARD_CACHDIR);
        if (!dir.exists() && !dir.mkdirs()) {
            postFailed("无法创建目录 " + dir.getAbsolutePath());
            return;
        }
        String name = fileName.startsWith("/") ? fileName.substring(1) : fileName;
        File target = new File(dir, name);
        Response response = null;
        try {
            Request request = new Request.Builder().url(url).build();
            response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                postFailed("下载失败: HTTP " + response.code());
                return;
            }
            long total = body.contentLength();
            InputStream in = body.byteStream();
            FileOutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int progress = (int) (done * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            postProgress(progress);
                        }
                    }
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            postSuccess(target);
        } catch (IOException | IllegalArgumentException e) {
            target.delete();
            postFailed(e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private void postProgress(final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownLoading(progress);
            }
        });
    }

    private void postSuccess(final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownLoadSuccess(file);
            }
        });
    }

    private void postFailed(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownLoadFailed(msg);
            }
        });
    }
}
