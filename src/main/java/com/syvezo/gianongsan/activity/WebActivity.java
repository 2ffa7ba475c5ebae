package com.syvezo.gianongsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.base.BaseActivity;
import com.syvezo.gianongsan.application.Config;
import com.syvezo.gianongsan.fragment.SmartBannerAdFragment;

/**
 * Shows the extra "TITLE" as the screen title and loads the extra "URL" in a WebView, with a
 * banner below it when Config says so.
 */
public class WebActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_URL = "URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gns_activity_web);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(EXTRA_TITLE));

        WebView wvContent = findViewById(R.id.gns_webActivity_wvContent);
        // Links open inside this WebView rather than in a browser app.
        wvContent.setWebViewClient(new WebViewClient());
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.loadUrl(intent.getStringExtra(EXTRA_URL));

        // On recreation the fragment manager restores the banner itself.
        if (savedInstanceState == null && Config.getInstance().shouldShowAdInWebView()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.gns_webActivity_adContainer, new SmartBannerAdFragment())
                    .commit();
        }
    }
}
