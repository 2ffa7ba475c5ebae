/*
 * Shows a banner that alternates between AdMob and Facebook Audience Network. Config picks the
 * default network, and when the default fails to load, its listener falls back to the other
 * network. After a successful load, a delayed runnable reloads through the default network after
 * Config's interval; this chain starts in onViewCreated and is cut in onDestroyView and onDestroy.
 * The AdMob view comes from the layout and is hidden while Facebook serves. The Facebook view is
 * built in code and added to or removed from the container.
 */
package com.syvezo.gianongsan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.ad.AdUtil;
import com.syvezo.gianongsan.application.Config;

public class AdFragment extends Fragment {

    private static final String TAG = "AdFragment";
    private AdView adView;

    private RelativeLayout adViewContainer;

    private com.facebook.ads.AdView fbAdView;

    /**
     * Calls reloadAd; it is posted after each successful load, so banners refresh on Config's
     * interval.
     */
    private Runnable reloadAdRunnable = new Runnable() {
        @Override
        public void run() {
            reloadAd();
        }
    };

    /**
     * Created together with the fragment, so posted callbacks run on the looper of the thread that
     * built it.
     */
    private Handler handler = new Handler();

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            adView.setVisibility(View.VISIBLE);
            // Reposting after each load, rather than on a fixed timer, means a failed load stops
            // the chain until a fallback succeeds or the view is rebuilt.
            handler.postDelayed(reloadAdRunnable, Config.getInstance().reloadAdInterval());
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            adView.setVisibility(View.GONE);
            // Falls back only when AdMob is the default. If AdMob was itself the fallback, a
            // failure here ends the chain.
            if (Config.getInstance().admobIsDefaultAd()) {
                loadFbAd();
            }
        }
    };

    private com.facebook.ads.AdListener fbAdListener = new com.facebook.ads.AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e(TAG, adError.getErrorMessage());
            try {
                // The failed Facebook view leaves the container, so loadFbAd will find no parent
                // and build a new one.
                adViewContainer.removeView(fbAdView);
                if (!Config.getInstance().admobIsDefaultAd()) {
                    loadAdmob();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            handler.postDelayed(reloadAdRunnable, Config.getInstance().reloadAdInterval());
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.i(TAG, "onLoggingImpression");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gns_fragment_ad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adView = view.findViewById(R.id.adView);
        adViewContainer = view.findViewById(R.id.adContainer);
        reloadAd();
    }

    @Override
    public void onDestroyView() {
        // The chain starts again from onViewCreated when the view is made anew.
        handler.removeCallbacks(reloadAdRunnable);
        try {
            if (fbAdView != null) {
                fbAdView.destroy();
                // A new view gets a new banner: the destroyed one stays in the old container.
                fbAdView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    private void reloadAd() {
        Log.i(TAG, "load ad...");
        if (Config.getInstance().admobIsDefaultAd()) {
            loadAdmob();
        } else {
            loadFbAd();
        }
    }

    private void loadFbAd() {
        try {
            adView.setVisibility(View.GONE);
            // A view is reused only while it is still attached; after removal or destroy, a fresh
            // one is created and given the listener.
            if (fbAdView == null || fbAdView.getParent() == null) {
                fbAdView = new com.facebook.ads.AdView(getContext(), getString(R.string.banner_ad_placement_id), fbBannerAdSize());
                adViewContainer.addView(fbAdView);
                fbAdView.setAdListener(fbAdListener);
            }
            fbAdView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAdmob() {
        // Only a Facebook view attached to this container is removed, so the call does nothing
        // when none is shown.
        if (fbAdView != null && fbAdView.getParent() == adViewContainer) {
            adViewContainer.removeView(fbAdView);
        }
        adView.setAdListener(adListener);
        AdRequest request = AdUtil.createAdRequest();
        adView.loadAd(request);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        handler.removeCallbacks(reloadAdRunnable);
        super.onDestroy();
    }

    /**
     * Subclasses can override this to choose another Facebook banner size.
     */
    protected AdSize fbBannerAdSize() {
        return AdSize.BANNER_HEIGHT_50;
    }
}
