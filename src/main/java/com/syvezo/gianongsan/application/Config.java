/*
 * Lazily created singleton that wraps Firebase Remote Config and exposes typed getters for ad,
 * API, news and data-mode settings. The constructor sets the fetch interval and loads in-app
 * defaults from an XML resource. Until fetchRemoteConfigs finishes, the getters return those
 * defaults or earlier activated values. Each getter reads the current activated value, while
 * callers such as GNSInvoker read a value once and keep it.
 */
package com.syvezo.gianongsan.application;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.syvezo.gianongsan.R;

public class Config {
  public static final String ADMOB = "admob";
  public static final String FAN = "fan";

  /**
   * Created on the first getInstance call and then reused for the life of the process.
   */
  private static Config instance;
  private FirebaseRemoteConfig mFirebaseRemoteConfig;

  private Config(){
    mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
      // A minimum fetch interval of 900 seconds means fetches within 15 minutes of the last one
      // use cached values instead of contacting the server.
      mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
          .setMinimumFetchIntervalInSeconds(900L)
          .build());

    // set in-app default values
    mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
  }

  public static Config getInstance() {
    if(instance == null) {
      instance = new Config();
    }
    return instance;
  }

  /**
   * The fetch runs asynchronously and this method returns at once; the listener only logs the
   * outcome, and failures leave the earlier values active.
   */
  public void fetchRemoteConfigs() {
    // fetch the remote config from the server and activate it
    mFirebaseRemoteConfig.fetchAndActivate()
        .addOnCompleteListener(new OnCompleteListener<Boolean>() {
          @Override
          public void onComplete(Task<Boolean> task) {
            if (task.isSuccessful()) {
              Log.i("Config", "fetch success");
            } else {
              Log.e("Config", "fetch fail");
            }
          }
        });
  }

  public String defaultAd() {
    return mFirebaseRemoteConfig.getString("gcp_default_ad");
  }

  /**
   * Compares the default-ad value with "admob" ignoring case, so "AdMob" also counts; any other
   * value, including "fan", gives false.
   */
  public boolean admobIsDefaultAd(){
    return ADMOB.equalsIgnoreCase(defaultAd());
  }

  public boolean shouldShowAdItem() {
    return mFirebaseRemoteConfig.getBoolean("gcp_is_show_qc_item");
  }

  /**
   * The stored value is a long, and the cast narrows it to int.
   */
  public int fullscreenAdFrequency() {
    return (int) mFirebaseRemoteConfig.getLong("gcp_fullscreen_ad_frequency");
  }

  public boolean shouldShowAdInWebView() {
    return mFirebaseRemoteConfig.getBoolean("gcp_show_ad_in_webview");
  }

  /**
   * GNSInvoker reads this value when an invoker is built, so the value active at that moment sets
   * that invoker's URL.
   */
  public String getApiUrl() {
      return mFirebaseRemoteConfig.getString("base_api_url");
  }

  public String getNewsUrl() { return mFirebaseRemoteConfig.getString("news_url"); }

  /**
   * Returned as raw text; callers decide how to interpret it.
   */
  public String getDataMode() {
    return mFirebaseRemoteConfig.getString("data_mode");
  }

  public long reloadAdInterval() {
    return mFirebaseRemoteConfig.getLong("reload_ad_interval");
  }

  public boolean admobIsDefaultNativeAd() {
    // Uses its own remote key, separate from defaultAd, with the same case-insensitive check
    // against "admob".
    return ADMOB.equalsIgnoreCase(mFirebaseRemoteConfig.getString("default_native_ad"));
  }

  public long reloadNativeAdInterval() {
    return mFirebaseRemoteConfig.getLong("reload_native_ad_interval");
  }

  public boolean isShowNativeAd() {
    return mFirebaseRemoteConfig.getBoolean("is_show_native_ad");
  }
}
