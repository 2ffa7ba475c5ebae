/*
 * Checks the loading behaviour of the rubber list: cached prices shown first, then replaced by
 * served ones. It also covers a double pull-to-refresh, the offline error panel and its retry, and
 * reloads on resume. Background loads go to a paused executor installed before each test, so
 * nothing runs until answer() drains it. Counting the loads run there is how each test catches
 * duplicate or missing reloads.
 */
package com.syvezo.gianongsan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvezo.gianongsan.activity.CaoSuActivity;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.PriceDetails;
import com.syvezo.gianongsan.fragment.BaseFragment;
import com.syvezo.gianongsan.service.GNSService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Lists, on the rubber list (CaoSuActivity, category 103); loads run when the test lets them. */
public class ListBehaviourTest extends AppTestCase {
    /**
     * Holds every AsyncTask submitted to it until runAll, so a test can check whether a load was
     * queued and how many.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private ActivityController<CaoSuActivity> controller;

    @Before
    public void holdLoads() {
        // Must run before any activity starts. Otherwise the first load would run on the default
        // executor instead of waiting in the held queue.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    private CaoSuActivity startRubber() {
        // Category 103 selects the rubber prices, the same key the first test uses to save its
        // cache entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaoSuActivity.class)
                .putExtra("category_id", 103);
        controller = Robolectric.buildActivity(CaoSuActivity.class, intent).setup();
        return controller.get();
    }

    /** Runs the queued loads and lets their results reach the screen; gives how many ran. */
    private int answer() {
        // runAll gives the number of tasks it executed. Idling the main looper for a second then
        // delivers their results to the views.
        int count = background.runAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return count;
    }

    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A mobile network in the connected or disconnected state. When down, the active network
        // is also set to null, so no active connection is found.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
        shadowOf(cm).setActiveNetworkInfo(up ? info : null);
    }

    private static View content(CaoSuActivity activity) {
        // The list and its panels live in the view of the fragment tagged "content_fragment".
        return activity.getSupportFragmentManager().findFragmentByTag("content_fragment").getView();
    }

    private static String date(CaoSuActivity activity) {
        return ((TextView) activity.findViewById(R.id.gns_infoActivity_txtDate)).getText().toString();
    }

    private static List<String> rows(CaoSuActivity activity) {
        return texts(content(activity).findViewById(R.id.gns_baseFragment_fltContent));
    }

    @Test
    public void cachedPricesShowFirstThenServedPricesReplaceThem() {
        // The place text is unique to this cache entry, so its absence after the served load
        // proves the cached rows were replaced, not merged.
        PriceDetails old = new PriceDetails();
        old.setName("Mủ nước (đ/độ TSC)");
        old.setPlace("Giá cũ trong bộ nhớ");
        old.setPrice(399);
        old.setChanged(-3);
        InfoPrice cached = new InfoPrice();
        cached.setDate(new Date(1764979200000L)); // 06/12/2025 00:00 UTC
        cached.setSource("bộ nhớ đệm");
        cached.setPrices(Collections.singletonList(old));
        // Saved under 103 before the activity starts, so the first screen can be drawn from the
        // cache while the load is still held.
        new GNSService(RuntimeEnvironment.getApplication()).saveCachePrice(103, cached);

        CaoSuActivity activity = startRubber();
        // Before any load runs, the screen shows the cache's date and its row, and the footer
        // names the cache's source.
        assertEquals("06/12/2025", date(activity));
        assertTrue(rows(activity).toString(), rows(activity).containsAll(List.of(
                "Giá cũ trong bộ nhớ", "399", "-3", "Đơn vị: VNĐ/Kg. Nguồn: bộ nhớ đệm")));

        // Exactly one load was queued. After it runs, the served rows replace the cached ones:
        // 13500.0 shows as "13,500" and a rise of 200.0 as "+200".
        assertEquals(1, answer());
        assertEquals("17/12/2026", date(activity));
        List<String> rows = rows(activity);
        assertFalse(rows.toString(), rows.contains("Giá cũ trong bộ nhớ"));
        assertTrue(rows.toString(),
                rows.containsAll(List.of("Dầu Tiếng - Bình Dương", "13,500", "+200")));
    }

    @Test
    public void pullToRefreshReloadsOnceWhilePulledTwice() throws Exception {
        CaoSuActivity activity = startRubber();
        answer();
        SwipeRefreshLayout pull = content(activity).findViewById(R.id.gns_baseFragment_srlRefresh);
        // Reads SwipeRefreshLayout's private listener, so the refresh callback can be fired as the
        // pull gesture would fire it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set first, as the gesture does before calling the listener.
        pull.setRefreshing(true); // as the gesture does before it calls the listener
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();

        // The layout's own spinner shows the load: the progress bar stays hidden.
        assertEquals(View.GONE,
                content(activity).findViewById(R.id.gns_baseFragment_pgbLoading).getVisibility());
        // Two onRefresh calls queued only one load, and its completion also stopped the spinner.
        assertEquals(1, answer());
        assertFalse(pull.isRefreshing());
        assertTrue(rows(activity).contains("Bình Long - Bình Phước"));
    }

    @Test
    public void noNetworkShowsErrorPanelAndRetryReloadsOnceBack() {
        network(false);
        CaoSuActivity activity = startRubber();
        // Flushes main-looper work, so the result of the offline start reaches the error panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View error = content(activity).findViewById(R.id.gns_baseFragment_vwError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.gns_networkErrorMessage),
                ((TextView) error.findViewById(R.id.gns_baseFragment_txtErrorMsg)).getText().toString());
        // Starting offline queues no load at all, rather than one that would fail.
        assertFalse(background.hasQueuedTasks());

        network(true);
        error.findViewById(R.id.gns_baseFragment_btnRetry).performClick();
        // With the network back, retry queues exactly one load, and its success hides the panel.
        assertEquals(1, answer());
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(rows(activity).contains("Mang Yang - Gia Lai"));
    }

    @Test
    public void resumeReloadsAfterAnErrorOrAfterFifteenMinutesOnly() throws Exception {
        network(false);
        CaoSuActivity activity = startRubber();
        network(true);
        // Starting offline left no good load, so the first resume reloads once the network is up.
        controller.pause().resume();
        assertEquals(1, answer());
        assertTrue(rows(activity).contains("Phú Riềng - Bình Phước"));

        // BaseFragment times the last good load with new Date(): move it back instead of the clock.
        Field lastUpdated = BaseFragment.class.getDeclaredField("lastUpdated");
        lastUpdated.setAccessible(true);
        Object fragment = activity.getSupportFragmentManager().findFragmentByTag("content_fragment");
        // A last good load 14 min 59 s ago is just under the 15-minute limit, so this resume
        // queues nothing.
        lastUpdated.set(fragment, new Date(System.currentTimeMillis() - 14 * 60_000 - 59_000));
        controller.pause().resume();
        assertFalse(background.hasQueuedTasks());

        // At exactly 15 minutes, the resume reloads.
        lastUpdated.set(fragment, new Date(System.currentTimeMillis() - 15 * 60_000));
        controller.pause().resume();
        assertEquals(1, answer());
    }
}
