/*
 * Checks the rates, rubber, cashew, food-market and gold screens against what the test server
 * serves. Each test reads the served JSON through helpers shared from CoffeeScreenTest and maps
 * every served entry to the texts its list row should show. It then compares those with the
 * rendered rows, header and source footer, and with the date shown. The rates and gold lists are
 * also tapped, to check what reaches their converter screens. Two local helpers format rates and
 * price ranges as the lists do.
 */
package com.syvezo.gianongsan;

import static com.syvezo.gianongsan.CoffeeScreenTest.PRICE_HEADER;
import static com.syvezo.gianongsan.CoffeeScreenTest.assertRows;
import static com.syvezo.gianongsan.CoffeeScreenTest.category;
import static com.syvezo.gianongsan.CoffeeScreenTest.dateShown;
import static com.syvezo.gianongsan.CoffeeScreenTest.day;
import static com.syvezo.gianongsan.CoffeeScreenTest.each;
import static com.syvezo.gianongsan.CoffeeScreenTest.list;
import static com.syvezo.gianongsan.CoffeeScreenTest.num;
import static com.syvezo.gianongsan.CoffeeScreenTest.price;
import static com.syvezo.gianongsan.CoffeeScreenTest.rows;
import static com.syvezo.gianongsan.CoffeeScreenTest.served;
import static com.syvezo.gianongsan.CoffeeScreenTest.shown;
import static com.syvezo.gianongsan.CoffeeScreenTest.sign;
import static com.syvezo.gianongsan.CoffeeScreenTest.tap;
import static com.syvezo.gianongsan.CoffeeScreenTest.titles;
import static com.syvezo.gianongsan.PepperAndGoldScreenTest.assertGoldRows;
import static com.syvezo.gianongsan.PepperAndGoldScreenTest.assertTapOpensGoldConverter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.Spinner;

import com.syvezo.gianongsan.activity.CaoSuActivity;
import com.syvezo.gianongsan.activity.ConvertRateActivity;
import com.syvezo.gianongsan.activity.DieuActivity;
import com.syvezo.gianongsan.activity.LTTPActivity;
import com.syvezo.gianongsan.activity.TyGiaActivity;
import com.syvezo.gianongsan.activity.VangActivity;
import com.syvezo.gianongsan.fragment.DieuNhanPriceFragment;
import com.syvezo.gianongsan.fragment.LTTPPriceFragment;
import com.syvezo.gianongsan.fragment.PriceFragment;
import com.syvezo.gianongsan.fragment.RateFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The exchange rates, and the rubber, cashew, food market and gold list screens. */
public class OtherScreensTest extends AppTestCase {

    @Test
    public void ratesShowServedRatesAndOpenRateConverter() throws Exception {
        TyGiaActivity screen = start(TyGiaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TyGiaActivity.class));
        // The served rates response, parsed once so the expected rows, date and tapped entry all
        // come from the same data.
        JSONObject served = new JSONObject(served("http://localhost/api/getRateNew"));
        // Each rate row shows code, name, buy, transfer and sell. rate() turns a missing or
        // non-positive value into "-".
        assertRows(rows(list(screen, RateFragment.class)),
                Arrays.asList("Ngoại tệ", "Mua", "Chuyển khoản", "Bán"),
                each(served.getJSONArray("rates"), r -> Arrays.asList(r.optString("currencyCode"),
                        r.optString("currencyName"), rate(r, "buy"), rate(r, "transfer"), rate(r, "sell"))),
                "Đơn vị: VNĐ. Nguồn: " + served.getString("source"));
        assertEquals(day(served), dateShown(screen));

        JSONObject usd = served.getJSONArray("rates").getJSONObject(0);
        // Position 1 opens the first served rate, the USD entry read above; position 0 is the
        // header row.
        tap(list(screen, RateFragment.class), 1);
        Activity converter = startNext();
        assertTrue(converter instanceof ConvertRateActivity);
        assertEquals(usd.getString("currencyName"), shown(converter, R.id.gns_convertActivity_txtPlace));
        // The screen passes the transfer rate as the buy price (TyGiaActivity says so).
        assertEquals(num(usd.getDouble("transfer")), shown(converter, R.id.gns_convertActivity_txtPriceBuy));
        assertEquals(num(usd.getDouble("sell")), shown(converter, R.id.gns_convertActivity_txtPriceSell));
        // The converter's first segment pairs the tapped currency code with VNĐ.
        assertEquals("USD - VNĐ", shown(converter, R.id.gns_convertActivity_txtSegmentItem1));
    }

    @Test
    public void rubberShowsServedPrices() throws Exception {
        // Category 103 is the rubber list, with the shared price header and a footer giving the
        // unit and source.
        CaoSuActivity screen = start(CaoSuActivity.class, category(CaoSuActivity.class, 103));
        JSONObject served = price(103);
        assertRows(rows(list(screen, PriceFragment.class)), PRICE_HEADER,
                each(served.getJSONArray("prices"), p -> Arrays.asList(p.optString("name"),
                        p.optString("place"), num(p.optDouble("price")), sign(p.optDouble("changed")))),
                "Đơn vị: VNĐ/Kg. Nguồn: " + served.getString("source"));
        assertEquals(day(served), dateShown(screen));
    }

    @Test
    public void cashewTabsShowRawAndKernelPrices() throws Exception {
        DieuActivity screen = start(DieuActivity.class, category(DieuActivity.class, 104));
        assertEquals(Arrays.asList("Điều thô", "Điều nhân"), titles(screen));
        JSONObject raw = price(104);
        // The raw cashew tab has no header and shows name, place, description and a price range.
        assertRows(rows(list(screen, PriceFragment.class)), null,
                each(raw.getJSONArray("prices"), p -> Arrays.asList(p.optString("name"),
                        p.optString("place"), p.optString("description"), range(p))),
                "Đơn vị: VNĐ/Kg. Nguồn: " + raw.getString("source"));
        JSONObject kernel = price(105);
        // The kernel tab, served as category 105, shows only the name and the price range.
        assertRows(rows(list(screen, DieuNhanPriceFragment.class)), null,
                each(kernel.getJSONArray("prices"), p -> Arrays.asList(p.optString("name"), range(p))),
                "Đơn vị: VNĐ/Kg. Nguồn: " + kernel.getString("source"));
    }

    @Test
    public void foodMarketShowsServedPricesAndFillsPlacesSpinner() throws Exception {
        LTTPActivity screen = start(LTTPActivity.class, category(LTTPActivity.class, 300));
        JSONObject served = price(300);
        // Food-market rows show name, place and description with no price column, and the footer
        // names only the source, without a unit.
        assertRows(rows(list(screen, LTTPPriceFragment.class)), null,
                each(served.getJSONArray("prices"), p -> Arrays.asList(p.optString("name"),
                        p.optString("place"), p.optString("description"))),
                "Nguồn: " + served.getString("source"));
        assertEquals(day(served), dateShown(screen));

        List<String> places = new ArrayList<>();
        // Collects the served places without duplicates in first-seen order: places A, B, A give
        // [A, B]. The spinner must offer exactly that list.
        for (List<String> row : each(served.getJSONArray("prices"), p -> Arrays.asList(p.optString("place")))) {
            if (!places.contains(row.get(0))) places.add(row.get(0));
        }
        Adapter spinner = ((Spinner) screen.findViewById(R.id.gns_lltpPriceActivity_spnPlaces)).getAdapter();
        List<Object> offered = new ArrayList<>();
        // Reads the items straight from the spinner's adapter, so the order and count checked are
        // those it offers.
        for (int i = 0; i < spinner.getCount(); i++) offered.add(spinner.getItem(i));
        assertEquals(places, offered);
    }

    @Test
    public void goldListShowsServedPricesAndOpensGoldConverter() throws Exception {
        VangActivity screen = start(VangActivity.class, category(VangActivity.class, 401));
        JSONObject served = price(401);
        assertGoldRows(screen, served);
        // Tapping position 1 must open the gold converter for the first served entry.
        assertTapOpensGoldConverter(screen, 1, served.getJSONArray("prices").getJSONObject(0));
    }

    /** A served rate as the list shows it: "-" when missing or not above zero. */
    private static String rate(JSONObject rate, String key) {
        // Served 0, a negative value or JSON null gives "-". Any value above zero is formatted by
        // num, as the price columns are.
        return rate.isNull(key) || rate.optDouble(key) <= 0 ? "-" : num(rate.optDouble(key));
    }

    /** A served price with its optional upper bound: "32,000 - 34,000" or "30,000". */
    private static String range(JSONObject price) {
        String low = num(price.optDouble("price"));
        // Only entries that carry "price1" get the " - " upper bound. Others show the single
        // formatted price.
        return price.has("price1") ? low + " - " + num(price.optDouble("price1")) : low;
    }
}
