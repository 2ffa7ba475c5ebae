/*
 * Opens the pepper and gold screens from the home grid and checks what they show against the
 * served JSON for categories 102 and 401. The checks use the shared helpers imported from
 * CoffeeScreenTest. Each test checks the tab titles, the price rows, the shown date and the news
 * list, then taps a price row and checks the activity that starts. The gold-row and gold-converter
 * checks are static and take a screen and served data, so they can be applied to another gold
 * screen.
 */
package com.syvezo.gianongsan;

import static com.syvezo.gianongsan.CoffeeScreenTest.assertCommonPriceRows;
import static com.syvezo.gianongsan.CoffeeScreenTest.assertNews;
import static com.syvezo.gianongsan.CoffeeScreenTest.assertRows;
import static com.syvezo.gianongsan.CoffeeScreenTest.dateShown;
import static com.syvezo.gianongsan.CoffeeScreenTest.day;
import static com.syvezo.gianongsan.CoffeeScreenTest.each;
import static com.syvezo.gianongsan.CoffeeScreenTest.list;
import static com.syvezo.gianongsan.CoffeeScreenTest.num;
import static com.syvezo.gianongsan.CoffeeScreenTest.openFromHome;
import static com.syvezo.gianongsan.CoffeeScreenTest.price;
import static com.syvezo.gianongsan.CoffeeScreenTest.rows;
import static com.syvezo.gianongsan.CoffeeScreenTest.shown;
import static com.syvezo.gianongsan.CoffeeScreenTest.tap;
import static com.syvezo.gianongsan.CoffeeScreenTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.syvezo.gianongsan.activity.ConvertActivity;
import com.syvezo.gianongsan.activity.ConvertGoldActivity;
import com.syvezo.gianongsan.activity.HoTieuActivity;
import com.syvezo.gianongsan.activity.NewVangActivity;
import com.syvezo.gianongsan.fragment.NewsFragment;
import com.syvezo.gianongsan.fragment.PriceFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The pepper and gold screens, each opened from its home grid cell. */
public class PepperAndGoldScreenTest extends AppTestCase {

    @Test
    public void pepperShowsServedPricesAndNewsOpensCalculatorAndShares() throws Exception {
        FragmentActivity screen = (FragmentActivity) openFromHome("Hồ tiêu");
        assertTrue(screen instanceof HoTieuActivity);
        assertEquals(Arrays.asList("Giá", "Tin tức"), titles(screen));
        // price returns the served JSON for the category, so expected values come from the same
        // data the screen loaded rather than from constants.
        JSONObject served = price(102);
        assertCommonPriceRows(screen, served);
        assertEquals(day(served), dateShown(screen));
        assertNews(102, rows(list(screen, NewsFragment.class)));

        // Served row 1 sits at list position 2 because position 0 is the header row that
        // assertRows checks.
        JSONObject second = served.getJSONArray("prices").getJSONObject(1);
        tap(list(screen, PriceFragment.class), 2);
        Activity calculator = startNext();
        assertTrue(calculator instanceof ConvertActivity);
        assertEquals("Tính tiền hồ tiêu", calculator.getTitle().toString());
        assertEquals(second.getString("place"), shown(calculator, R.id.gns_convertActivity_txtPlace));
        // The converter shows the price formatted the same way num formats it.
        assertEquals(num(second.getDouble("price")), shown(calculator, R.id.gns_convertActivity_txtPrice));

        // The SMS button starts an activity whose sms_body extra holds the share text. Only its
        // start is checked: title with the date, a newline, then the first place followed by two
        // spaces.
        screen.findViewById(R.id.gns_tabbedActivity_imgSMS).performClick();
        String body = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("sms_body");
        assertTrue(body, body.startsWith("Giá hồ tiêu " + day(served) + "\n"
                + served.getJSONArray("prices").getJSONObject(0).getString("place") + "  "));
    }

    @Test
    public void goldShowsServedPricesAndNewsAndOpensGoldConverter() throws Exception {
        FragmentActivity screen = (FragmentActivity) openFromHome("Giá vàng");
        assertTrue(screen instanceof NewVangActivity);
        assertEquals(Arrays.asList("Giá", "Tin tức"), titles(screen));
        JSONObject served = price(401);
        assertGoldRows(screen, served);
        assertEquals(day(served), dateShown(screen));
        assertNews(401, rows(list(screen, NewsFragment.class)));

        // Served row 3 sits at position 4, one below its index because of the header.
        assertTapOpensGoldConverter(screen, 4, served.getJSONArray("prices").getJSONObject(3));
    }

    /** The gold list (NewVangActivity, VangActivity): header, place/buy/sell rows, footer. */
    static void assertGoldRows(FragmentActivity screen, JSONObject served) throws Exception {
        // Expected rows are the header, then one row per served price giving place, price as buy
        // and price1 as sell, then a footer naming the source. The opt getters keep a missing
        // field from throwing.
        assertRows(rows(list(screen, PriceFragment.class)), Arrays.asList("Loại vàng", "Mua vào", "Bán ra"),
                each(served.getJSONArray("prices"), p -> Arrays.asList(p.optString("place"),
                        num(p.optDouble("price")), num(p.optDouble("price1")))),
                "Nguồn: " + served.getString("source"));
    }

    /** Tapping a gold row at a list position opens the gold converter with that row's prices. */
    static void assertTapOpensGoldConverter(FragmentActivity screen, int position, JSONObject row)
            throws Exception {
        // The tapped row must reach ConvertGoldActivity with its place, price and price1 shown in
        // the place, buy and sell views.
        tap(list(screen, PriceFragment.class), position);
        Activity converter = startNext();
        assertTrue(converter instanceof ConvertGoldActivity);
        assertEquals(row.getString("place"), shown(converter, R.id.gns_convertActivity_txtPlace));
        assertEquals(num(row.getDouble("price")), shown(converter, R.id.gns_convertActivity_txtPriceBuy));
        assertEquals(num(row.getDouble("price1")), shown(converter, R.id.gns_convertActivity_txtPriceSell));
    }
}
