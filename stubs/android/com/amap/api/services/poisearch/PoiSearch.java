/*
 * Stand-in for AMap's PoiSearch (com.amap.api.services, not served): searches the places of the
 * stand-in's data file (PoiData) whose name or type contains the keyword, of the query's type and
 * city if given, within the bound's radius if one is set (nearest first), one page of pageSize
 * from pageNum 1, delivered on the main thread.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 10;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public String getQueryString() { return keyword; }
        public String getCategory() { return type; }
        public String getCity() { return city; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        public LatLonPoint getCenter() { return center; }
        public int getRange() { return radiusInMeters; }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored here, unlike AMap's PoiSearch, which uses it to reach its servers.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public SearchBound getBound() { return bound; }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<PoiItem> places = PoiData.places();
        OnPoiSearchListener target = listener;
        if (places == null) {
            PoiData.onMainThread(() -> {
                if (target != null) target.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR);
            });
            return;
        }
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
        String type = query.getCategory() == null ? "" : query.getCategory().trim();
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : places) {
            if (!keyword.isEmpty() && !place.getTitle().contains(keyword) && !place.getTypeDes().contains(keyword)) continue;
            if (!type.isEmpty() && !place.getTypeDes().contains(type)) continue;
            if (!PoiData.inCity(place, query.getCity())) continue;
            if (bound != null) {
                double distance = PoiData.distance(bound.getCenter(), place.getLatLonPoint());
                if (distance > bound.getRange()) continue;
                place.setDistance((int) Math.round(distance));
            }
            found.add(place);
        }
        if (bound != null) found.sort(Comparator.comparingInt(PoiItem::getDistance));
        int size = Math.max(1, query.getPageSize());
        int from = Math.max(0, query.getPageNum() - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        PoiResult result = new PoiResult(page, (found.size() + size - 1) / size);
        PoiData.onMainThread(() -> {
            if (target != null) target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
