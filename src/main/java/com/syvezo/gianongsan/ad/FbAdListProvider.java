/*
 * Once loadAds completes, the NativeAdsManager listener set up in the constructor refills the ads
 * list and then tells this provider's own listener. getAds hands out a read-only view of that same
 * list. A listener set after a load completes hears nothing of that load.
 */
package com.syvezo.gianongsan.ad;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Facebook native ads through the SDK's NativeAdsManager. A failed load is only logged, and the
 * ads stay empty.
 */
public class FbAdListProvider implements AdListProvider {
    private static final String TAG = "FbAdListProvider";
    private final NativeAdsManager manager;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;

    public FbAdListProvider(Context context, String placementId, int count) {
        manager = new NativeAdsManager(context, placementId, count);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Clearing first makes each completed load replace the previous batch instead of
                // adding to it.
                ads.clear();
                // One ad is pulled with nextNativeAd for each unique ad the manager reports.
                for (int i = 0; i < manager.getUniqueNativeAdCount(); i++) {
                    ads.add(manager.nextNativeAd());
                }
                // A load may finish before any listener has been set.
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            }

            @Override
            public void onAdError(AdError adError) {
                Log.e(TAG, adError.getErrorMessage());
            }
        });
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAds() {
        manager.loadAds();
    }

    @Override
    public List<NativeAd> getAds() {
        // This is a view, not a copy, so a caller holding it sees the contents change after every
        // later load.
        return Collections.unmodifiableList(ads);
    }
}
