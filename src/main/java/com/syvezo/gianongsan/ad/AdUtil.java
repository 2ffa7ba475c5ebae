package com.syvezo.gianongsan.ad;

import com.google.android.gms.ads.AdRequest;

/**
 * The one place that builds AdMob requests.
 */
public final class AdUtil {
    private AdUtil() {
    }

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
}
