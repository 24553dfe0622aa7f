// Stand-in for the Baidu location SDK (not served by Maven Central): a plain client that reports a location fixed by settings.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * No positioning: every fix is the location named by the system properties servicepersonnel.lat and
 * servicepersonnel.lng (decimal degrees), with servicepersonnel.city and servicepersonnel.addr as its
 * address; each defaults to the centre of Beijing. start() reports one fix, requestLocation() one more
 * (only while started). Fixes reach the listeners on the main thread; while one is waiting to be
 * delivered, a further request adds no second fix.
 */
public class LocationClient {
    private static final String DEFAULT_LAT = "39.915119";
    private static final String DEFAULT_LNG = "116.403963";
    private static final String DEFAULT_CITY = "北京市";
    private static final String DEFAULT_ADDR = "中国北京市东城区东长安街";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean pending;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            deliver();
        }
    }

    /** 0 when a fix is coming, 1 when the client is not started, 2 when no listener is registered. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (listeners.isEmpty()) {
            return 2;
        }
        deliver();
        return 0;
    }

    private void deliver() {
        if (pending) {
            return;
        }
        pending = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                pending = false;
                BDLocation location = fix();
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation fix() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeGpsLocation);
        location.setLatitude(Double.parseDouble(System.getProperty("servicepersonnel.lat", DEFAULT_LAT)));
        location.setLongitude(Double.parseDouble(System.getProperty("servicepersonnel.lng", DEFAULT_LNG)));
        if (option.isNeedAddress()) {
            location.setCity(System.getProperty("servicepersonnel.city", DEFAULT_CITY));
            location.setAddrStr(System.getProperty("servicepersonnel.addr", DEFAULT_ADDR));
        }
        return location;
    }
}
