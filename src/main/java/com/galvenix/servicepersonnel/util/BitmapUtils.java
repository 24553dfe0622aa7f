package com.galvenix.servicepersonnel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scaling, saving, encoding and merging of bitmaps.
 */
public class BitmapUtils {

    /** Longer and shorter side limits of a scaled photo. */
    private static final int MAX_LONG_SIDE = 1280;
    private static final int MAX_SHORT_SIDE = 960;
    /** A saved photo is recompressed until it is no larger than this. */
    private static final int MAX_FILE_BYTES = 300 * 1024;

    /**
     * Scales image down, keeping its proportions, so that its longer side is at most 1280 and
     * its shorter side at most 960 pixels. A smaller image is returned as it is; null stays null.
     */
    public static Bitmap compressScale(Bitmap image) {
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        float scale = Math.min(1f, Math.min((float) MAX_LONG_SIDE / Math.max(w, h),
                (float) MAX_SHORT_SIDE / Math.min(w, h)));
        if (scale >= 1f) {
            return image;
        }
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }

    /**
     * Writes bitmap as a JPEG named name + ".jpg" into Constants.SDCARD_CACHDIR, lowering the
     * quality until the file is at most 300 KB. Returns the file, or null when bitmap is null or
     * the file can't be written.
     */
    public static File saveMyBitmap(String name, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Constants.SDCARD_CACHDIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > MAX_FILE_BYTES && quality > 20) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bytes.writeTo(out);
            out.flush();
            return file;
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
    }

    /**
     * The bitmap as a PNG, Base64-encoded on one line; null for a null bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The share picture of the QR code page: the background at its own size with the QR code
     * drawn at its own size, centred horizontally and vertically.
     */
    public static Bitmap createBitmap(Context context, Bitmap background, Bitmap code) {
        int width = background.getWidth();
        int height = background.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(code, (width - code.getWidth()) / 2f, (height - code.getHeight()) / 2f, null);
        return result;
    }

    /**
     * The share picture of the exclusive-code page: the background at its own size with the QR
     * code scaled to 40% of the background's width, centred horizontally, its bottom edge a
     * 40 dp margin above the background's bottom.
     */
    public static Bitmap createBitmapNew(Context context, Bitmap background, Bitmap code) {
        int width = background.getWidth();
        int height = background.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        int side = Math.round(width * 0.4f);
        int left = (width - side) / 2;
        int bottom = Math.max(side, height - DensityUtil.dip2px(context, 40));
        canvas.drawBitmap(code, null, new Rect(left, bottom - side, left + side, bottom), null);
        return result;
    }
}
