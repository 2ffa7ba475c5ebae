/*
 * Sends a screen-view hit through the application's default analytics tracker. setScreenName stays
 * on that shared tracker, so later hits sent through it carry this screen name until it is
 * changed.
 */
package com.syvezo.gianongsan.application;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TrackerHelper {
  public static void trackScreenName(String screenName) {
    Tracker tracker = GNSApplication.getInstance().getDefaultTracker();
    tracker.setScreenName(screenName);
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
  }
}
