package com.galvenix.servicepersonnel.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses picked photos before they are uploaded.
 */
public class ImageCompressUtil {

    public interface ProcessImgListCallBack {
        /**
         * @param imgList the paths of the compressed copies, in the order of the input
         */
        void compressSuccess(List<String> imgList);
    }

    /**
     * Writes a scaled, recompressed JPEG copy of every photo in imgList into the app's cache
     * folder and hands the new paths to callBack, before returning. A photo that can't be read or
     * written keeps its own path in the list.
     */
    public static void compressImageList(Context context, List<String> imgList, ProcessImgListCallBack callBack) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < imgList.size(); i++) {
            String path = imgList.get(i);
            Bitmap bitmap = ImageUtils.getImageBitmap(path);
            if (bitmap == null) {
                result.add(path);
                continue;
            }
            Bitmap scaled = BitmapUtils.compressScale(bitmap);
            String out = writeJpeg(scaled, new File(dir, "compress_" + System.currentTimeMillis() + "_" + i + ".jpg"));
            result.add(out != null ? out : path);
        }
        callBack.compressSuccess(result);
    }

    /** The compressed copies of the picked photos' cut images, in the order they were picked. */
    public static List<File> compressCutImages(Context context, List<LocalMedia> picked) {
        List<String> paths = new ArrayList<String>();
        for (LocalMedia media : picked) {
            paths.add(media.getCutPath());
        }
        final List<File> files = new ArrayList<File>();
        compressImageList(context, paths, new ProcessImgListCallBack() {
            @Override
            public void compressSuccess(List<String> imgList) {
                for (String compressimg : imgList) {
                    files.add(new File(compressimg));
                }
            }
        });
        return files;
    }

    private static String writeJpeg(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            return file.getAbsolutePath();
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
}
