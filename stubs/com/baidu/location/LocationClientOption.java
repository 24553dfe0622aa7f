// Stand-in for the Baidu location SDK (not served by Maven Central): what a LocationClient reports.
package com.baidu.location;

public class LocationClientOption {
    private boolean needAddress;

    public LocationClientOption() {
    }

    /** "bd09ll", "bd09" or "gcj02". The stand-in reports its fixed coordinates as they are. */
    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
