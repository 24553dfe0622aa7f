// Stand-in for the BuildConfig the Android Gradle build generates; holds only what the code reads.
package com.galvenix.servicepersonnel;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
