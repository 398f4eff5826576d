/* Stand-in for AMap's MyLocationStyle (com.amap.api.maps, not served): how the own position shows. */
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int type;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public int getMyLocationType() {
        return type;
    }
}
