package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Stand-in for AMap's place search web service, over the places in Places: finds those whose
 * name or address holds the keyword (an empty keyword finds none), a page at most.
 */
public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public static class Query {
        final String keyword;
        int pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers onPoiSearched on the main looper.
     */
    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<PoiItem> found = new ArrayList<>();
            for (PoiItem p : Places.all()) {
                if (found.size() < query.pageSize && !query.keyword.isEmpty()
                        && (p.getTitle().contains(query.keyword) || p.getSnippet().contains(query.keyword))) {
                    found.add(p);
                }
            }
            listener.onPoiSearched(new PoiResult(found), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
