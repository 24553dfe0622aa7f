package com.galvenix.servicepersonnel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.galvenix.servicepersonnel.event.IfLoginEvent;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application: holds the instance, the open screens (kept by the base activities) and the
 * login session helpers, and sets up the preferences and the shared OkHttp client.
 */
public class App extends Application {

    /** System property naming the server every request goes to, e.g. "http://127.0.0.1:8123". */
    private static final String SERVER_PROPERTY = "servicepersonnel.server";

    private static App instance;

    private final List<Activity> activityList = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferencesHelper.init(this);
        OkHttpUtils.initClient(buildClient());
    }

    /**
     * When the server property is set, every request keeps its path and query but goes to that
     * scheme, host and port; its own host and scheme ride along in the Host and X-Forwarded-Proto
     * headers, by which the server tells apart the calls that differ only in where they were sent.
     */
    private static OkHttpClient buildClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String server = System.getProperty(SERVER_PROPERTY);
                        if (server != null && !server.isEmpty()) {
                            HttpUrl target = HttpUrl.get(server);
                            HttpUrl own = request.url();
                            HttpUrl url = own.newBuilder()
                                    .scheme(target.scheme())
                                    .host(target.host())
                                    .port(target.port())
                                    .build();
                            String port = own.port() == HttpUrl.defaultPort(own.scheme()) ? "" : ":" + own.port();
                            request = request.newBuilder().url(url)
                                    .header("Host", own.host() + port)
                                    .header("X-Forwarded-Proto", own.scheme())
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    /**
     * The city-code list (asset CityCode.json) as a JSON string; "" when the asset can't be read.
     */
    public static String getJson(Context context) {
        try {
            InputStream in = context.getAssets().open("CityCode.json");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Ends the session: clears the stored login and tells the screens the login state changed.
     */
    public void removeToken() {
        PreferencesHelper.putString("token", "");
        PreferencesHelper.putString("userId", "");
        PreferencesHelper.putString("mobile", "");
        PreferencesHelper.putString("verify", "");
        EventBus.getDefault().post(new IfLoginEvent());
    }

    /**
     * The server said the session has expired: ends it and opens the login screen.
     */
    public void removeToken(Context context) {
        removeToken();
        NewLoginActivity.jumptoLoginActivity(context);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every open screen (exit after the double back press).
     */
    public void removeALLActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
