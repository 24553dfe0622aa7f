/*
 * Dispatches on the kind of Uri. Document Uris are resolved by their provider, other content Uris
 * by querying the media DATA column, and file Uris give their path directly; any other Uri yields
 * null.
 */
package com.galvenix.servicepersonnel.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri a gallery returns into a file path. Galleries answer with file:// Uris, plain
 * media content:// Uris or (Android 4.4 and later) document Uris; MIUI's gallery among others uses
 * the last two.
 */
public class MiPictureHelper {

    /**
     * The file path behind uri, or null when it can't be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // This check comes before the content scheme because document Uris are content Uris too,
        // and their document id has to be read first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // "primary:DCIM/a.jpg"
            String[] split = docId.split(":");
            // Only the primary volume is mapped, to the external storage root; other volumes and
            // ids without a colon give null.
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            if (docId.startsWith("raw:")) {
                // Ids with this prefix carry the path itself after the four characters.
                return docId.substring(4);
            }
            try {
                // Other download ids have to be numbers and are looked up as rows of the public
                // downloads provider; a non-numeric id gives null.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            // "image:1234"
            String[] split = docId.split(":");
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            // The part after the colon becomes the _ID selection argument; when the id has no
            // colon, an empty string is passed instead.
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                    new String[]{split.length > 1 ? split[1] : ""});
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            // Only the first row is read; a null cursor, no rows or no DATA column all give null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                // The cursor is closed on every path, including the returns inside the try block.
                cursor.close();
            }
        }
    }
}
