/*
 * Turns a picked image into a JSON reply for the page. It opens the Uri and compresses the image
 * to CloudObject.mImgSize. It takes the file name from the Uri path and the subtype from the MIME
 * type, then Base64- and URL-encodes the bytes. Finally it wraps everything in a ReGroupMsg body
 * and posts the JSON string as what 0 to the activity's handler. Since the result travels through
 * that handler, run can execute on a worker thread.
 */
package com.ralmetra.ui.activity;

import android.net.Uri;
import android.os.Message;

import com.ralmetra.entity.ReGroupMsg;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.PhotoPicker;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import com.ralmetra.utils.Base64Util;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ImageUploadTask implements Runnable {

    final  Uri uri;
    final BaseWebViewActivity activity;

    ImageUploadTask(BaseWebViewActivity activity, Uri uri){
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        byte[] imageBytes;
        try {
            // The stream is used only later, to read the image header for the MIME type;
            // compression is given the Uri instead. On an IOException the stream is closed and
            // nothing is posted, so the page gets no reply.
            inputStream = activity.getContentResolver().openInputStream(uri);
            imageBytes = PhotoPicker.compressImageFromUri(activity, uri, CloudObject.mImgSize);
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(inputStream);
            return;
        }
        String path = uri.getPath();
        // Example: the path /external/images/media/42 gives imgName "42". A path with no slash
        // gives index -1, so substring(0) keeps the whole path.
        int index = path.lastIndexOf("/");
        String imgName = path.substring(index + 1);
        // getImageOptions reads from the still-open stream, so closing must wait until after it.
        // "image/jpeg" becomes "jpeg" below.
        String mime = PhotoPicker.getImageOptions(inputStream).outMimeType;
        closeQuietly(inputStream);
        mime = mime.replace("image/", "");
        String img_base64 = Base64Util.encode(imageBytes);
        Map<String, String> map = new HashMap<String, String>();
        // URL-encoding protects Base64's '+', '/' and '=' characters; for example '+' becomes %2B.
        map.put("image", URLEncoder.encode(img_base64));
        map.put("fileName", imgName);
        map.put("type", mime);

        JSONObject imageInfo = (JSONObject) JSON.toJSON(map);
        // The fixed fields and the text "image info obtained successfully" mark this as a success
        // reply; the other strings are empty.
        ReGroupMsg regroupMsg = new ReGroupMsg("", "", "", "000000000000", "获取图片信息成功", "");
        JSON bodyInfo = regroupMsg.getBodyInfo(imageInfo, (JSONObject) JSON.toJSON(regroupMsg));
        // Message.obtain takes a pooled Message. The what 0 and the JSON string are what
        // ActivityHandler.handleMessage receives.
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = bodyInfo.toJSONString();
        activity.handler.sendMessage(msg);

    }

    /**
     * Closes the stream without throwing: null is skipped and close errors are swallowed, so
     * cleanup cannot replace the task's outcome.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
