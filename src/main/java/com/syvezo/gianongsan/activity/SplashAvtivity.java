/*
 * Shows the splash layout for 2000 ms, then opens CategoryActivity and finishes itself so that
 * Back does not return here.
 */
package com.syvezo.gianongsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.base.BaseActivity;
import com.syvezo.gianongsan.application.Config;

public class SplashAvtivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gns_activity_splash);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashAvtivity.this, CategoryActivity.class);
                startActivity(intent);
                SplashAvtivity.this.finish();
            }
        }, 2000);

        // Called right after the delayed task is posted, not after the delay has passed.
        Config.getInstance().fetchRemoteConfigs();
    }
}
