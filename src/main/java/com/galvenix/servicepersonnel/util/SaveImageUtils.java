package com.galvenix.servicepersonnel.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the picture shown in an ImageView (its drawing cache) to the public Pictures folder in
 * the background, tells the media scanner, then reports with a toast and releases the view's
 * drawing cache.
 */
public class SaveImageUtils extends AsyncTask<Bitmap, Void, String> {

    private final Context context;
    private final ImageView imageView;

    public SaveImageUtils(Context context, ImageView imageView) {
        this.context = context.getApplicationContext();
        this.imageView = imageView;
    }

    /**
     * Returns the saved file's path, or null when it couldn't be written.
     */
    @Override
    protected String doInBackground(Bitmap... params) {
        Bitmap bitmap = params.length > 0 ? params[0] : null;
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "servicepersonnel");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            ToastUtil.showShortToast("图片已保存至" + path);
        } else {
            ToastUtil.showShortToast("图片保存失败");
        }
        imageView.setDrawingCacheEnabled(false);
    }
}
