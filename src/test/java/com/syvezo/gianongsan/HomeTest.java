/*
 * Checks two things on the home screen. The splash screen leads to the home grid with its five
 * category labels in this order. The info menu item opens a dialog whose title names the app and
 * its version.
 */
package com.syvezo.gianongsan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.syvezo.gianongsan.activity.CategoryActivity;
import com.syvezo.gianongsan.activity.SplashAvtivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

public class HomeTest extends AppTestCase {

    @Test
    public void splashOpensHomeGridOfCategories() throws Exception {
        Robolectric.buildActivity(SplashAvtivity.class).setup();
        // Advances the main-looper clock by two seconds, so whatever the splash schedules within
        // that time has run before startNext reads the launched activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Activity home = startNext();

        assertTrue(home instanceof CategoryActivity);
        RecyclerView grid = home.findViewById(R.id.gns_categoryActivity_rcvCategories);
        assertEquals(Arrays.asList("Cà phê", "Hồ tiêu", "Giá vàng", "Tin tức", "Quảng cáo"),
                texts(grid));
    }

    @Test
    public void infoMenuShowsAppNameAndVersion() throws Exception {
        CategoryActivity home = start(CategoryActivity.class, null);
        // Calls the menu handler directly with a fake item, without inflating or opening the menu.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_info));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(dialog).getTitle().toString();
        // The title is passed as the failure message, so a mismatch shows the full text. It must
        // contain both the app name and "2.0.7".
        assertTrue(title, title.contains(home.getString(R.string.app_name)) && title.contains("2.0.7"));
    }
}
