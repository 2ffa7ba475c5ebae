/*
 * Drives the update dialog home shows when the served version is newer. Declining stores false
 * under remind_update, so a later home start shows no dialog. Accepting opens the store, through
 * the market scheme or, when only a browser can take the link, through the https store page. Each
 * test gets the dialog through homeUpdateDialog, clicks one button and reads the next started
 * intent.
 */
package com.syvezo.gianongsan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.syvezo.gianongsan.activity.CategoryActivity;
import com.syvezo.gianongsan.data.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

public class UpdateReminderTest extends AppTestCase {

    /**
     * The application id both store links end with.
     */
    private static final String STORE_ID = "com.syvezo.GiaCaPhe";

    /** Starts home and waits for the update dialog that the served version (2.0.8) brings. */
    private static AlertDialog homeUpdateDialog() throws Exception {
        start(CategoryActivity.class, null);
        // The dialog does not exist right after start, so the test waits until one is recorded.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cập nhật", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static Intent click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // idle lets the click's work run on the main looper before the started intent is read.
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newerVersionShowsDialogAndNoStopsReminding() throws Exception {
        // The negative button starts nothing, so the intent is null, and it stores false. The read
        // passes true as the default, so only a stored false passes.
        assertNull(click(homeUpdateDialog(), AlertDialog.BUTTON_NEGATIVE));
        assertFalse(Settings.getInstance(RuntimeEnvironment.getApplication())
                .get("remind_update", true));

        ShadowAlertDialog.reset();
        start(CategoryActivity.class, null);
        // Forty rounds of 25 ms give the second start about a second to show a dialog before the
        // test asserts none came.
        for (int i = 0; i < 40; i++) { // as long as the first check may take
            Thread.sleep(25);
            idle();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateOpensStoreApp() throws Exception {
        Intent store = click(homeUpdateDialog(), AlertDialog.BUTTON_POSITIVE);

        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + STORE_ID, store.getDataString());
    }

    @Test
    public void updateOpensWebStoreWhenNoStoreApp() throws Exception {
        AlertDialog dialog = homeUpdateDialog();
        // With checkActivities on, an intent only resolves to a registered activity. The market
        // link then finds no handler, and only the registered https browser can take the fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, https);

        Intent store = click(dialog, AlertDialog.BUTTON_POSITIVE);

        assertEquals("https://play.google.com/store/apps/details?id=" + STORE_ID,
                store.getDataString());
    }
}
