// Stand-in for loopj's android-smart-image-view: an ImageView whose setImageUrl fetches the image
// off the main thread (HttpURLConnection, BitmapFactory) and shows it on the main thread; with no
// URL or a failed fetch the view stays empty.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {
    private static final String TAG = "SmartImageView";
    private static final int TIMEOUT_MS = 10000;
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "SmartImageView");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The URL asked for last; a fetch that finishes after another request is dropped. */
    private String currentUrl;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every call fetches the image again with no memory or disk cache, unlike the library, which
     * keeps fetched web images in its caches.
     */
    public void setImageUrl(final String url) {
        currentUrl = url;
        setImageDrawable(null);
        if (url == null || url.isEmpty()) {
            return;
        }
        LOADER.execute(() -> {
            final Bitmap bitmap = fetch(url);
            if (bitmap != null) {
                MAIN.post(() -> {
                    if (url.equals(currentUrl)) {
                        setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.w(TAG, "image not loaded: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
