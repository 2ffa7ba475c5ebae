package com.syvezo.gianongsan.application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.syvezo.gianongsan.R;

/**
 * The manifest's Application. It is the single instance reachable from code without a Context,
 * and it holds the one analytics tracker that TrackerHelper uses.
 */
public class GNSApplication extends Application {
    private static GNSApplication instance;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
    }

    public static GNSApplication getInstance() {
        return instance;
    }

    /**
     * Created on first use with the tracking id R.string.gns_ga_trackingId, then reused.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.gns_ga_trackingId));
        }
        return tracker;
    }
}
