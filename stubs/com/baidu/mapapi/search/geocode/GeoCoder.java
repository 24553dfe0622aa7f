// Stand-in for the Baidu map SDK (not served by Maven Central): no real geocoding; reverseGeoCode reports,
// on the main thread, an address made of the coordinates themselves.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (listener == null || option == null || option.location == null) {
            return false;
        }
        LatLng p = option.location;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(
                String.format(Locale.US, "%.6f,%.6f", p.latitude, p.longitude));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Frees the search: a result still on its way is no longer reported. */
    public void destroy() {
        listener = null;
    }
}
