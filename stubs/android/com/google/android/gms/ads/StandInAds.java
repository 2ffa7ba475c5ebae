// Stand-in for Google Mobile Ads: no ad network here; shared helpers of the plain ad stand-ins
// (every load succeeds on the next main-looper turn; the placeholder label).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

final class StandInAds {
    static final String LABEL = "Quảng cáo";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    static TextView placeholder(Context context) {
        TextView label = new TextView(context);
        label.setText(LABEL);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        label.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return label;
    }
}
