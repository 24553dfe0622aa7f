package com.galvenix.servicepersonnel.constants;

import android.Manifest;

/**
 * Constants shared by the main screens.
 */
public class Constant {

    /**
     * The storage permissions the update check asks for before it downloads a new version.
     */
    public static final String[] WRITE_READ_EXTERNAL_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
}
