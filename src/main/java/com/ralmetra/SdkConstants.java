/*
 * Compile-time SDK build settings: debug switch, build type, key length, flavor, package name and
 * version label.
 */
package com.ralmetra;

public final class SdkConstants {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int KEY_LENGTH = 5;
  public static final String FLAVOR = "";
  public static final String PACKAGE_NAME = "com.ralmetra";
  public static final String VERSION = "Android-SDK-1.4.1";
}
