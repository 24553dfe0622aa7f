package com.galvenix.servicepersonnel.util;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures with Glide only while the requesting fragment is still attached: Glide refuses
 * to start a load for a destroyed host.
 */
public class GlideLoadUtils {

    private static GlideLoadUtils sInstance;

    public static synchronized GlideLoadUtils getInstance() {
        if (sInstance == null) {
            sInstance = new GlideLoadUtils();
        }
        return sInstance;
    }

    /**
     * Loads url into imageView, showing defaultRes while loading and when the load fails. Does
     * nothing when the fragment is no longer attached to an activity.
     */
    public void glideLoadTarget(Fragment fragment, String url, ImageView imageView, int defaultRes) {
        if (fragment == null || fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        Glide.with(fragment).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }
}
