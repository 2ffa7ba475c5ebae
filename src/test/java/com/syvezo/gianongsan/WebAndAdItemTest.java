/*
 * Checks that the news grid item and the coffee news rows open WebActivity with the right title
 * and URL. It also checks that the ad item opens the video ad screen, and that home leaves the ad
 * item out once the config turns it off. The expected news title and link are read from the served
 * category 101 JSON rather than from constants.
 */
package com.syvezo.gianongsan;

import static com.syvezo.gianongsan.CoffeeScreenTest.list;
import static com.syvezo.gianongsan.CoffeeScreenTest.openFromHome;
import static com.syvezo.gianongsan.CoffeeScreenTest.rows;
import static com.syvezo.gianongsan.CoffeeScreenTest.served;
import static com.syvezo.gianongsan.CoffeeScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.syvezo.gianongsan.activity.CategoryActivity;
import com.syvezo.gianongsan.activity.VideoAdActivity;
import com.syvezo.gianongsan.activity.WebActivity;
import com.syvezo.gianongsan.fragment.NewsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

/** The news web page and the ad item. */
public class WebAndAdItemTest extends AppTestCase {

    @Test
    public void newsItemAndNewsRowsOpenTheirPageInWebScreen() throws Exception {
        Activity web = openFromHome("Tin tức");
        assertTrue(web instanceof WebActivity);
        assertEquals("Tin tức", web.getTitle().toString());
        assertEquals("http://localhost/news", loaded(web));

        FragmentActivity coffee = (FragmentActivity) openFromHome("Cà phê");
        // Reading the rows first lets the news list fill before the tap.
        rows(list(coffee, NewsFragment.class));
        // Position 1 is checked against served item 1, so the news list has no header row ahead of
        // its items.
        tap(list(coffee, NewsFragment.class), 1);
        Activity page = startNext();
        JSONObject second = new JSONArray(served("http://localhost/api/getNews?categoryId=101"))
                .getJSONObject(1);
        assertTrue(page instanceof WebActivity);
        assertEquals(second.getString("title"), page.getTitle().toString());
        assertEquals(second.getString("link"), loaded(page));
    }

    @Test
    public void adItemOpensVideoAdScreenAndLeavesGridWhenConfigHidesIt() throws Exception {
        Activity ad = openFromHome("Quảng cáo");
        assertTrue(ad instanceof VideoAdActivity);
        // The ad screen must still be running right after it starts, not finish at once.
        assertFalse(ad.isFinishing());

        // With the flag false, a fresh home start shows only the four other items, in this order.
        setConfig("gcp_is_show_qc_item", "false");
        CategoryActivity home = start(CategoryActivity.class, null);
        idle();
        assertEquals(Arrays.asList("Cà phê", "Hồ tiêu", "Giá vàng", "Tin tức"),
                texts(home.findViewById(R.id.gns_categoryActivity_rcvCategories)));
    }

    /**
     * Returns the last URL the WebView was asked to load, as recorded by its Robolectric shadow.
     */
    private static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.gns_webActivity_wvContent)).getLastLoadedUrl();
    }
}
