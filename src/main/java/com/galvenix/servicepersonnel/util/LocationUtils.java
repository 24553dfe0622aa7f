package com.galvenix.servicepersonnel.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.event.LocationAddressEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one Baidu location client, started when this class is first used. Screens ask for a
 * new fix with mLocClient.requestLocation(); each fix is stored in the preferences Latitude,
 * Longitude and AddrStr and posted as a LocationAddressEvent (city and coordinates as text).
 */
public class LocationUtils {

    public static LocationClient mLocClient = createClient(App.getInstance());

    private LocationUtils() {
    }

    /** Locates again (the city screen's "relocate"); starts the client if it was not running. */
    public static void startLocation(Context context) {
        if (mLocClient.isStarted()) {
            mLocClient.requestLocation();
        } else {
            mLocClient.start();
        }
    }

    private static LocationClient createClient(Context context) {
        LocationClient client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // Baidu map coordinates, as the navigation screen uses them
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                int type = location.getLocType();
                if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                        && type != BDLocation.TypeOffLineLocation) {
                    return;
                }
                String latitude = String.valueOf(location.getLatitude());
                String longitude = String.valueOf(location.getLongitude());
                PreferencesHelper.putString("Latitude", latitude);
                PreferencesHelper.putString("Longitude", longitude);
                PreferencesHelper.putString("AddrStr", location.getAddrStr() == null ? "" : location.getAddrStr());
                EventBus.getDefault().post(new LocationAddressEvent(location.getCity(), latitude, longitude));
            }
        });
        client.start();
        return client;
    }
}
