package com.syvezo.gianongsan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.ad.AdUtil;
import com.syvezo.gianongsan.application.Config;

/**
 * Shows one native ad at a time from either AdMob or Facebook. A successful load schedules a
 * reload from the same network after the configured interval, and a failed load falls back to the
 * other network.
 */
public class NativeAdFragment extends Fragment {
    private static final String TAG = "NativeAdFragment";
    private RelativeLayout adViewContainer;
    private UnifiedNativeAd nativeAd;
    private NativeAd fbNativeAd;
    private int admobErrorCount = 0;
    private int fbErrorCount = 0;
    private boolean isAdmobShowing = false;
    /**
     * The network to load is read when the runnable fires, so callers set isAdmobShowing before
     * posting it.
     */
    private Runnable reloadAdRunnable = new Runnable() {
        @Override
        public void run() {
            reloadAd(isAdmobShowing);
        }
    };
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.gns_fragment_ad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adViewContainer = view.findViewById(R.id.adContainer);
        // The first load uses whichever network Config marks as the default.
        reloadAd(Config.getInstance().admobIsDefaultNativeAd());
    }

    @Override
    public void onDestroyView() {
        // Pending reloads are cancelled first so none can start after the view and ads are gone.
        handler.removeCallbacks(reloadAdRunnable);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
        }
        super.onDestroyView();
    }

    private void reloadAd(boolean admob) {
        Log.i(TAG, "load ad...");
        // A failure while building or starting a request is only logged and reported. No reload is
        // scheduled in that case, so the rotation stops.
        try {
            if (admob) {
                loadAdmob();
            } else {
                loadFbAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void loadAdmob() {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.native_ad_unit_id));
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // An ad that arrives after the view is gone is not kept.
                        if (getView() == null) {
                            unifiedNativeAd.destroy();
                            return;
                        }
                        // The previous ad is destroyed before its replacement is kept.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        // A rendering failure is swallowed and onAdLoaded still runs, so the
                        // reload timer keeps going.
                        try {
                            nativeAd = unifiedNativeAd;
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.gns_view_native_admob, adViewContainer, false);
                            populateUnifiedNativeAdView(unifiedNativeAd, adView);
                            adViewContainer.removeAllViews();
                            adViewContainer.addView(adView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onAdLoaded(true);
                    }
                });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                NativeAdFragment.this.onAdFailedToLoad(true);
            }
        }).build();

        adLoader.loadAd(AdUtil.createAdRequest());
    }

    private void loadFbAd() {
        // Create a Native Ad instance.
        fbNativeAd = new NativeAd(getActivity(), getString(R.string.news_item_ad_placement_id));

        // Set listeners to receive callbacks when you see the ads.
        fbNativeAd.setAdListener(new NativeAdListener() {
            //Facebook
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.d(TAG, "Native ad finished downloading all assets.");
            }

            //Facebook
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                onAdFailedToLoad(false);
            }

            //Facebook
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Only a callback for the current instance is rendered; one from an instance
                // replaced by a later loadFbAd call is ignored.
                if (fbNativeAd != null && fbNativeAd == ad) {
                    try {
                        inflateAd(fbNativeAd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NativeAdFragment.this.onAdLoaded(false);
                }
            }

            //Facebook
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            //Facebook
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        });

        // Make a request to load an ad.
        fbNativeAd.loadAd();
    }

    /**
     * Success clears that network's error count and keeps showing the same network on the next
     * reload.
     */
    private void onAdLoaded(boolean isAdmob) {
        // No reload is scheduled for a view that is gone; onViewCreated starts anew.
        if (getView() == null) return;
        if (isAdmob) {
            admobErrorCount = 0;
        } else {
            fbErrorCount = 0;
        }
        isAdmobShowing = isAdmob;
        handler.postDelayed(reloadAdRunnable, Config.getInstance().reloadNativeAdInterval());
    }

    /**
     * If the other network has had no failure since its last success, it is tried at once.
     * Otherwise both are failing and the other one is retried after 1000 ms. Example: AdMob fails
     * (fb count 0), so Facebook loads now; Facebook fails (admob count 1), so AdMob is retried in
     * 1 s. Counts reset only on success, so while both keep failing the networks alternate every
     * second.
     */
    private void onAdFailedToLoad(boolean isAdmob) {
        if (getView() == null) return;
        if (isAdmob) {
            admobErrorCount++;
            if (fbErrorCount == 0) {
                reloadAd(false);
            } else {
                isAdmobShowing = false;
                // Marks Facebook as the network the delayed runnable will load.
                handler.postDelayed(reloadAdRunnable, 1000);
            }
        } else {
            fbErrorCount++;
            if (admobErrorCount == 0) {
                reloadAd(true);
            } else {
                // Marks AdMob as the network the delayed runnable will load.
                isAdmobShowing = true;
                handler.postDelayed(reloadAdRunnable, 1000);
            }
        }
    }

    /**
     * Asset views are registered on adView before they are filled, and setNativeAd comes last.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.mediaView));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.tvTitle));
        adView.setBodyView(adView.findViewById(R.id.tvDescription));
        adView.setCallToActionView(adView.findViewById(R.id.btAction));
        adView.setAdvertiserView(adView.findViewById(R.id.tvAdvertiser));

        // The headline and media content are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE rather than GONE, so the layout keeps the same size whether or not the
            // asset exists.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        //This method tells the Google Mobile Ads SDK that you have finishing populating your
        //native ad view with this ad's assets.
        adView.setNativeAd(nativeAd);
    }

    private void inflateAd(NativeAd nativeAd) {
        // Inflate the Ad view.
        View adView = getLayoutInflater().inflate(R.layout.gns_list_item_fbad, adViewContainer, false);
        // The container only ever holds the latest ad view.
        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);
        bindFbAd(adView, nativeAd);
    }

    /**
     * Fills a gns_list_item_fbad view with a Facebook native ad; AdAdapter fills its ad rows so too.
     */
    public static void bindFbAd(View adView, NativeAd nativeAd) {
        // Now that you have a native ad view, you need to register the view to an the native ad to
        // make the ad clickable. After you register the view for interaction, when users tap any
        // clickable parts of that native ad view, the Facebook SDK will trigger ad clicks for you.
        // You need to retrieve the clickable views from your native ads layout and register them
        // before you call registerViewForInteraction().
        Button nativeAdCallToAction = adView.findViewById(R.id.gns_listItemFbAd_btnAction);
        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.gns_listItemFbAd_imgImage);
        TextView nativeAdTitle = adView.findViewById(R.id.gns_listItemFbAd_txtTitle);
        TextView nativeAdBody = adView.findViewById(R.id.gns_listItemFbAd_txtDescription);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.gns_listItemFbAd_adChoicesContainer);

        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.gns_listItemFbAd_adLayout);

        // In order to avoid reusing an old and potentially incompatible view, unregister it
        nativeAd.unregisterView();

        // Wire up the View and metadata.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());

        // Wire up the call to action button
        if (nativeAd.hasCallToAction()) {
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdCallToAction.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout.
            nativeAdCallToAction.setVisibility(View.INVISIBLE);
        }

        // Wire up AdOptionsView.
        AdOptionsView adChoices = new AdOptionsView(nativeAdLayout.getContext(), nativeAd, nativeAdLayout);
        // Cleared first so the AdChoices view is not stacked when the container is reused.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoices, 0);

        // Register the ad layout and media view to respond to clicks and impressions
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia);
    }

}
