package com.syvezo.gianongsan.ad;

import com.facebook.ads.NativeAd;

import java.util.List;

/**
 * Loads a batch of native ads for a list; the listener hears when they are ready.
 */
public interface AdListProvider {

    void setListener(Listener listener);

    void loadAds();

    /**
     * The ads of the last completed load; empty before any load completes.
     */
    List<NativeAd> getAds();

    interface Listener {
        void onAdsLoaded();
    }
}
