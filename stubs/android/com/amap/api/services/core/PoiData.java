/*
 * Part of the AMap search stand-in (com.amap.api.services, not served; AMap searches on its
 * servers): the places it searches, read once from the classpath resource "amap-poi.json", a JSON
 * array of {id, name, type, lat, lng, province, city, district, address, adcode, citycode}.
 * Results are delivered on the main thread, as AMap's listeners are.
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PoiData {

    public static final String RESOURCE = "amap-poi.json";

    private static List<PoiItem> places;

    /** Every place of the data file; null when the file cannot be read. */
    public static synchronized List<PoiItem> places() {
        if (places != null) return places;
        try (InputStream in = PoiData.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in == null) return null;
            JSONArray array = new JSONArray(new String(readAll(in), StandardCharsets.UTF_8));
            List<PoiItem> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiItem item = new PoiItem(o.getString("id"), new LatLonPoint(o.getDouble("lat"), o.getDouble("lng")),
                        o.getString("name"), o.optString("address"));
                item.setTypeDes(o.optString("type"));
                item.setProvinceName(o.optString("province"));
                item.setCityName(o.optString("city"));
                item.setAdName(o.optString("district"));
                item.setAdCode(o.optString("adcode"));
                item.setCityCode(o.optString("citycode"));
                list.add(item);
            }
            places = Collections.unmodifiableList(list);
            return places;
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the place lies in city (name or city code); an empty city matches all. */
    public static boolean inCity(PoiItem item, String city) {
        return city == null || city.isEmpty() || city.equals(item.getCityName()) || city.equals(item.getCityCode());
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double rad = Math.PI / 180;
        double dLat = (b.getLatitude() - a.getLatitude()) * rad;
        double dLng = (b.getLongitude() - a.getLongitude()) * rad;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(a.getLatitude() * rad) * Math.cos(b.getLatitude() * rad) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
