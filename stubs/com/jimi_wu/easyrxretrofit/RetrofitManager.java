// Stand-in for the EasyRxRetrofit library (not served by Maven Central): downloads a file through the app's OkHttp client, emitting progress and the path.
package com.jimi_wu.easyrxretrofit;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RetrofitManager {
    public static Observable<Object> download(final String url, final String dirPath, final String fileName) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed, response's code is : " + response.code());
                    }
                    File dir = new File(dirPath);
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("can not create " + dirPath);
                    }
                    File file = new File(dir, fileName);
                    long total = body.contentLength();
                    long read = 0;
                    byte[] buffer = new byte[8192];
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            emitter.onNext(new long[]{read, total});
                        }
                    } finally {
                        out.close();
                    }
                    emitter.onNext(file.getAbsolutePath());
                    emitter.onComplete();
                } finally {
                    response.close();
                }
            }
        });
    }
}
