/*
 * Stand-in for AMap's Inputtips (com.amap.api.services, not served): suggests the places of the
 * stand-in's data file (PoiData) whose name contains the typed text, in the query's city if given,
 * at most 10, delivered on the main thread.
 */
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private static final int MAX_TIPS = 10;

    private final InputtipsQuery query;
    private InputtipsListener listener;

    /**
     * The context is ignored here, unlike AMap's Inputtips, which uses it to reach its servers.
     */
    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        List<PoiItem> places = PoiData.places();
        List<Tip> tips = new ArrayList<>();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        if (places != null && !keyword.isEmpty()) {
            for (PoiItem place : places) {
                if (tips.size() == MAX_TIPS) break;
                if (!place.getTitle().contains(keyword) || !PoiData.inCity(place, query.getCity())) continue;
                Tip tip = new Tip();
                tip.setID(place.getPoiId());
                tip.setPostion(place.getLatLonPoint());
                tip.setName(place.getTitle());
                tip.setDistrict(place.getProvinceName() + place.getCityName() + place.getAdName());
                tip.setAddress(place.getSnippet());
                tip.setAdcode(place.getAdCode());
                tips.add(tip);
            }
        }
        int code = places == null ? AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR : AMapException.CODE_AMAP_SUCCESS;
        InputtipsListener target = listener;
        PoiData.onMainThread(() -> {
            if (target != null) target.onGetInputtips(tips, code);
        });
    }
}
