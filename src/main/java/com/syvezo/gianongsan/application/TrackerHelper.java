package com.syvezo.gianongsan.application;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TrackerHelper {
  /**
   * Sets the screen name on the shared default tracker, then sends one screen-view hit for it.
   */
  public static void trackScreenName(String screenName) {
    Tracker mTracker = GNSApplication.getInstance().getDefaultTracker();
    mTracker.setScreenName(screenName);
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
  }
}
