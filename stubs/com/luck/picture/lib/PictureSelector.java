// Stand-in for the PictureSelector library 2.x (not served by Maven Central): opens the system picker and viewers, and reads its result as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static boolean cropRequested;
    private static Context appContext;
    private static Intent lastIntent;
    private static List<LocalMedia> lastResult;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * Unlike the library, which shows these in its own preview and player screens, both methods
     * hand the item to whatever installed app can view images or videos.
     */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        view(medias.get(position).getPath(), "image/*");
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    private void view(String path, String type) {
        Uri uri = path.contains(":") ? Uri.parse(path) : Uri.fromFile(new File(path));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type));
    }

    /**
     * Unlike the library, which reads back the list it put into the intent, this builds the list
     * from the picker's returned uris and copies content uris into the cache. The same intent
     * object gives a fresh copy of the cached list.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != lastIntent) {
            List<LocalMedia> result = new ArrayList<>();
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    result.add(media(clip.getItemAt(i).getUri()));
                }
            } else if (data != null && data.getData() != null) {
                result.add(media(data.getData()));
            }
            lastIntent = data;
            lastResult = result;
        }
        return new ArrayList<>(lastResult);
    }

    private static LocalMedia media(Uri uri) {
        String path = localPath(uri);
        String type = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && appContext != null
                ? appContext.getContentResolver().getType(uri) : null;
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(path);
        }
        if (type == null) {
            type = "image/jpeg";
        }
        long duration = 0;
        if (type.startsWith("video")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = value == null ? 0 : Long.parseLong(value);
            } catch (RuntimeException e) {
                duration = 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing to release
                }
            }
        }
        return new LocalMedia(path, duration, type, cropRequested);
    }

    /** A file path for the picked item: file uris as they are, content uris copied into the cache. */
    private static String localPath(Uri uri) {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return uri.toString();
        }
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        String name = uri.getLastPathSegment() == null ? "media" : uri.getLastPathSegment().replaceAll("[^A-Za-z0-9._-]", "_");
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try {
            dir.mkdirs();
            InputStream in = appContext.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return uri.toString();
        }
    }
}
