/*
 * Stand-in for AMap's AMapLocationClient (com.amap.api.location, not served; it locates with the
 * device's GPS, Wi-Fi and cell radios): the fix comes from the system property "amap.location",
 * "lat,lng,province,city,district,address,poiName". Without it every fix fails with error code 12,
 * as AMap reports when location is not available. Fixes are delivered on the main thread after
 * startLocation returns, once (isOnceLocation) or every interval until stopLocation.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String LOCATION_PROPERTY = "amap.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (option.isOnceLocation()) started = false;
            else handler.postDelayed(this, option.getInterval());
            if (listener != null) listener.onLocationChanged(locate());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation locate() {
        AMapLocation location = new AMapLocation();
        String setting = System.getProperty(LOCATION_PROPERTY);
        String[] parts = setting == null ? new String[0] : setting.split(",", -1);
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("location not available (no " + LOCATION_PROPERTY + " setting)");
            return location;
        }
        if (parts.length > 2) location.setProvince(parts[2]);
        if (parts.length > 3) location.setCity(parts[3]);
        if (parts.length > 4) location.setDistrict(parts[4]);
        if (parts.length > 5) location.setAddress(parts[5]);
        if (parts.length > 6) location.setPoiName(parts[6]);
        return location;
    }
}
