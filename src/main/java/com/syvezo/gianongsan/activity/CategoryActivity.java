/*
 * Main screen: shows the categories in a grid and opens the activity of a tapped category, placing
 * an interstitial ad in front of it when one is loaded. The navigation is stored in pendingAction.
 * It runs at once when no ad is ready, or later when the shown ad is dismissed. Ads are loaded
 * only once a stored open counter reaches the configured frequency, and showing an ad resets that
 * counter to 0. When update reminders are enabled, a version lookup compares the server's version
 * with the installed one and may show a dialog once per instance.
 */
package com.syvezo.gianongsan.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.utility.CacheUtils;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.base.BaseActivity;
import com.syvezo.gianongsan.activity.base.ListActivity;
import com.syvezo.gianongsan.ad.AdUtil;
import com.syvezo.gianongsan.adapter.CategoryAdapter;
import com.syvezo.gianongsan.api.model.Version;
import com.syvezo.gianongsan.application.Config;
import com.syvezo.gianongsan.application.TrackerHelper;
import com.syvezo.gianongsan.custom.asynctask.BaseAsyncTask;
import com.syvezo.gianongsan.data.Settings;
import com.syvezo.gianongsan.factory.CategoryFactory;
import com.syvezo.gianongsan.fragment.AdFragment;
import com.syvezo.gianongsan.fragment.NativeAdFragment;
import com.syvezo.gianongsan.model.Category;
import com.syvezo.gianongsan.service.GNSService;

import java.util.List;

public class CategoryActivity extends BaseActivity implements CategoryAdapter.OnItemClickListener {
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbInterstitialAd;
    /**
     * Navigation waiting to run. Every place that runs it also sets it to null, so one tap starts
     * its screen once, either directly or after the ad closes.
     */
    private Runnable pendingAction;
    private RecyclerView rcvCategories;
    private CheckVersionTask checkVersionTask;
    /**
     * Keeps the update dialog to one showing per activity instance.
     */
    private boolean isShowedRemindUpdate;
    /**
     * Set only when ads are loaded in onCreate. onDestroy then clears the cache.
     */
    private boolean isNeedClearCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gns_activity_category);
        rcvCategories = findViewById(R.id.gns_categoryActivity_rcvCategories);

        // GridLayoutManager is a subclass of LinearLayoutManager. The column count comes from an
        // integer resource, so it can differ by screen configuration.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.gns_column_number_category));
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvCategories.setLayoutManager(linearLayoutManager);

        List<Category> categories = CategoryFactory.getCategories();
        CategoryAdapter adapter = new CategoryAdapter(this, categories, this);
        rcvCategories.setAdapter(adapter);

        // Check version.
        Settings settings = Settings.getInstance(this);
        // The default is true. The update dialog's negative button stores false, which skips this
        // check on later launches.
        if (settings.get(Settings.REMIND_UPDATE_KEY, true)) {
            checkVersionTask = new CheckVersionTask(this);
            checkVersionTask.startWithCheckNetwork(getString(R.string.app_id));
        }

        // Example with a frequency of 3: launches that read 0, 1 and 2 only raise the count to 1,
        // 2 and 3. The next launch reads 3 and loads an ad. The count is not raised again, so
        // every launch keeps loading ads until showAd resets it to 0.
        int timeOpenApp = settings.get(Settings.TIME_OPEN_APP_KEY, 0);
        if (timeOpenApp >= Config.getInstance().fullscreenAdFrequency()) {
            loadAd();
            isNeedClearCache = true;
        } else {
            settings.put(Settings.TIME_OPEN_APP_KEY, timeOpenApp + 1);
        }

        // Show ad fragment.
        Fragment fragment = Config.getInstance().isShowNativeAd() ? new NativeAdFragment() : new AdFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.gns_categoryActivity_adContainer, fragment);
        // This commit does not throw if the state has already been saved, but in that case the ad
        // fragment can be lost.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_category, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_info) {
            String appName = getString(R.string.app_name);
            // The title combines the app name with the installed versionName. getVersion gives ""
            // if the package lookup fails.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.info_title_format, appName, getVersion()))
                    .setMessage(getString(R.string.info_message_format, appName, appName))
                    .setPositiveButton("Đóng", null)
                    .show();
        }
        // True is returned for every item, including ones this method does not handle.
        return true;
    }

    @Override
    public void onItemClick(final Category category) {
        // The navigation is built before the ad decision so the same code can run now or after
        // dismissal. A web category gets a title and the news URL, VideoAdActivity gets no extras,
        // and every other category gets its id.
        pendingAction = new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(CategoryActivity.this, category.getActivityClass());
                    if (category.getActivityClass().equals(WebActivity.class)) {
                        intent.putExtra(WebActivity.EXTRA_TITLE, getString(category.getResName()));
                        intent.putExtra(WebActivity.EXTRA_URL, Config.getInstance().getNewsUrl());
                        TrackerHelper.trackScreenName("News");
                    } else if (!category.getActivityClass().equals(VideoAdActivity.class)) {
                        intent.putExtra(ListActivity.EXTRA_CATEGORY_ID, category.getCategoryId());
                    }
                    startActivity(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Crashlytics.logException(exception);
                }
            }
        };

        if (isAdAvailable()) {
            showAd();
        } else {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Config picks which network is tried first. Each failure listener loads the other network
     * only when the failed one was the first choice, so each network is tried at most once per
     * loadAd.
     */
    private void loadAd() {
        if (Config.getInstance().admobIsDefaultAd()) loadAdmobAd();
        else loadFbAd();
    }

    /**
     * AdMob is checked first. Clearing the reference after show stops the same ad from being shown
     * twice. With neither ad loaded, the pending navigation runs directly so the tap is not lost.
     */
    private void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd = null;
            Settings.getInstance(this).put(Settings.TIME_OPEN_APP_KEY, 0);
        } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
            fbInterstitialAd = null;
            Settings.getInstance(this).put(Settings.TIME_OPEN_APP_KEY, 0);
        } else if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    private boolean isAdAvailable() {
        return ((interstitialAd != null && interstitialAd.isLoaded())
            || (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An ad that finished loading while the user was away is shown on return. At that point
        // pendingAction is usually already null, so dismissing the ad just closes it.
        if (isAdAvailable())
            showAd();
        TrackerHelper.trackScreenName("Main");
    }

    @Override
    protected void onDestroy() {
        // Only instances that loaded ads clear the cache.
        if (isNeedClearCache)
            CacheUtils.clearCache(this);

        try {
            // Any exception from cancelling is swallowed so that super.onDestroy still runs.
            if (checkVersionTask != null)
                checkVersionTask.cancel(true);
        } catch (Exception exception) {

        }
        super.onDestroy();
    }

    private void loadFbAd() {
        fbInterstitialAd = new InterstitialAd(this, getString(R.string.fullscreen_ad_placement_id));
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("ABC", adError.getErrorMessage());
                // Falls back to AdMob only when Facebook was the first choice. This prevents the
                // two networks from retrying each other endlessly.
                if (!Config.getInstance().admobIsDefaultAd())
                    loadAdmobAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the ad continues to the category the user tapped.
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbInterstitialAd.loadAd();
    }

    private void loadAdmobAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Falls back to Facebook only when AdMob was the first choice.
                if (Config.getInstance().admobIsDefaultAd()) loadFbAd();
            }

            @Override
            public void onAdClosed() {
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                }
            }
        });
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_ad_unit_id));
        interstitialAd.loadAd(AdUtil.createAdRequest());
    }

    private void checkAppVersion(Version version) {
        try {
            // An empty installed version splits into one empty part, which throws as the existing
            // note says, so no dialog is shown.
            String appVersion4Digit = getVersion();

            // Versions are compared part by part, a missing part counting as 0: "2.0.10" beats
            // "2.0.9", and "2.1" beats "2.0.10". Non-numeric or empty parts throw, and the
            // exception is only logged.
            String[] latestVer = version.getVersion().split("\\.");
            String[] currentVer = appVersion4Digit.split("\\.");
            int compare = 0;
            for (int i = 0; compare == 0 && i < Math.max(latestVer.length, currentVer.length); i++) {
                compare = Integer.compare(i < latestVer.length ? Integer.parseInt(latestVer[i]) : 0,
                        i < currentVer.length ? Integer.parseInt(currentVer[i]) : 0);
            }
            // Only a strictly newer server version prompts. Equal or older versions do nothing.
            if (compare > 0) {
                showRemindUpdate();
            }
        } catch (Exception e) {
            Log.e(CategoryActivity.class.getSimpleName(), "Get current version failed: " + e.getMessage());
        }
    }

    private String getVersion() {
        String appVersion;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            appVersion = "";
        }
        return appVersion;
    }

    private void showRemindUpdate() {
        if (isShowedRemindUpdate)
            return;

        new AlertDialog.Builder(this)
            .setTitle("Cập nhật")
            .setMessage("Giá Nông Sản đã có phiên bản mới, bạn có muốn cập nhật?")
            .setPositiveButton("Cập nhật", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openGooglePlayApp();
                }
            })
            .setNeutralButton("Nhắc lại sau", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            })
            .setNegativeButton("Không", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // "No" turns reminders off permanently by making onCreate skip
                    // CheckVersionTask.
                    Settings settings = Settings.getInstance(CategoryActivity.this);
                    settings.put(Settings.REMIND_UPDATE_KEY, false);
                }
            })
            .setIcon(android.R.drawable.ic_dialog_info)
            .show();

        isShowedRemindUpdate = true;
    }

    private void openGooglePlayApp() {
        String appId = getPackageName();
        try {
            // The market: URI opens the store app. If nothing handles it, the same details page is
            // opened as a web URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "market://details?id="
                    + appId)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id="
                    + appId)));
        }
    }

    /**
     * Fetches the latest Version through GNSService, using the first argument as the app id. A
     * result goes to checkAppVersion, and failures are ignored. As a non-static inner class it
     * holds the activity, which onDestroy cancels.
     */
    private class CheckVersionTask extends BaseAsyncTask<String, Void, Version> {

        public CheckVersionTask(Context context) {
            super(context);
        }

        @Override
        protected Version run(String... strings) throws Exception {
            // The context used here is a field inherited from BaseAsyncTask and is set by the
            // constructor.
            GNSService service = new GNSService(context);
            return service.getLatestVersion(strings[0]);
        }

        @Override
        protected void onSuccess(Version version) {
            checkAppVersion(version);
        }

        @Override
        protected void onFail(Exception exception) {

        }
    }
}
