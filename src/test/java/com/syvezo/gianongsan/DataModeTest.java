/*
 * Checks where GNSService gets the rubber prices of category 103 and the exchange rates under each
 * data mode. By default it reads the API and caches the prices it read. With data_mode set to
 * PARSE it scrapes the sites' pages. When the API base URL answers an error, it falls back to
 * those scraped pages. Results are compared as flattened text rows built by the two rows helpers,
 * so row order and every printed field must match exactly.
 */
package com.syvezo.gianongsan;

import static org.junit.Assert.assertEquals;

import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.InfoRate;
import com.syvezo.gianongsan.api.model.PriceDetails;
import com.syvezo.gianongsan.api.model.Rate;
import com.syvezo.gianongsan.service.GNSService;
import com.telrorex.utility.DateUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Where GNSService reads the rubber prices (103) and the exchange rates. */
public class DataModeTest extends AppTestCase {

    /**
     * The four rows the API serves for category 103. The page list holds these same rows plus one
     * more, and that extra row is what tells the two sources apart in the fallback test.
     */
    private static final List<String> API_RUBBER = List.of(
            "Bình Long - Bình Phước 415.0 5.0", "Phú Riềng - Bình Phước 420.0 5.0",
            "Mang Yang - Gia Lai 410.0 0.0", "Dầu Tiếng - Bình Dương 13500.0 200.0");

    /** The table of the article that thitruongcaosu.net's listing links (the served page). */
    private static final List<String> PAGE_RUBBER = List.of(
            "Bình Long - Bình Phước 415.0 5.0", "Phú Riềng - Bình Phước 420.0 5.0",
            "Mang Yang - Gia Lai 410.0 0.0", "Dầu Tiếng - Bình Dương 13500.0 200.0",
            "Đồng Phú - Bình Phước 14800.0 -100.0");

    /** Vietcombank's feed in its order, USD moved first, thousands separators read. */
    private static final List<String> PAGE_RATES = List.of("USD 26080.0 26380.0",
            "AUD 16912.4 17630.75", "CNY 3620.15 3773.9", "EUR 27410.52 28914.66",
            "GBP 32680.1 34068.31", "JPY 165.12 174.64", "SGD 19860.33 20703.65");

    /**
     * Flattens each price into "place price changed" by string concatenation, so doubles print in
     * Java's own form (415.0, 5.0, -100.0). The expected lists must be written that way too.
     */
    private static List<String> rows(InfoPrice price) {
        List<String> rows = new ArrayList<>();
        for (PriceDetails d : price.getPrices()) {
            rows.add(d.getPlace() + " " + d.getPrice() + " " + d.getChanged());
        }
        return rows;
    }

    /**
     * Flattens each rate into "code buy sell". A buy value the source lacks prints as "null", as
     * the expected KWD row shows.
     */
    private static List<String> rows(InfoRate rate) {
        List<String> rows = new ArrayList<>();
        for (Rate r : rate.getRates()) {
            rows.add(r.getCurrencyCode() + " " + r.getBuy() + " " + r.getSell());
        }
        return rows;
    }

    /**
     * Keeps the hour and minute as well as the day, so the date assertions can tell a whole-day
     * stamp (00:00) from a timed one (08:30).
     */
    private static String day(java.util.Date date) {
        return DateUtils.dateToString(date, "dd/MM/yyyy HH:mm");
    }

    @Test
    public void apiModeReadsTheApiAndCachesWhatItRead() throws Exception {
        GNSService service = new GNSService(RuntimeEnvironment.getApplication());

        assertEquals(API_RUBBER, rows(service.getPrice(103)));
        // The cached copy must equal what getPrice just returned, so the API read is stored under
        // the same category id it was asked for.
        assertEquals(API_RUBBER, rows(service.getCachePrice(103)));
        InfoRate rates = service.getRate();
        // The API list is not the page list. Its seventh row is KWD with no buy rate, where the
        // scraped list's seventh row is SGD.
        assertEquals("vietcombank.com.vn", rates.getSource());
        assertEquals("USD 26080.0 26380.0", rows(rates).get(0));
        assertEquals("KWD null 89037.2", rows(rates).get(6));
    }

    @Test
    public void parseModeScrapesTheSitesPages() throws Exception {
        setConfig("data_mode", "PARSE");
        GNSService service = new GNSService(RuntimeEnvironment.getApplication());

        InfoPrice rubber = service.getPrice(103);
        assertEquals(PAGE_RUBBER, rows(rubber));
        assertEquals("thitruongcaosu.net", rubber.getSource());
        assertEquals("17/12/2026 00:00", day(rubber.getDate()));
        InfoRate rates = service.getRate();
        assertEquals(PAGE_RATES, rows(rates));
        assertEquals("17/12/2026 08:30", day(rates.getDate()));
    }

    @Test
    public void apiModeFallsBackToScrapingWhenTheApiAnswersAnError() throws Exception {
        // An API base that answers an error makes both reads fall back to scraping, so each must
        // return exactly the page rows.
        setConfig("base_api_url", "http://localhost/missing");
        GNSService service = new GNSService(RuntimeEnvironment.getApplication());

        assertEquals(PAGE_RUBBER, rows(service.getPrice(103)));
        assertEquals(PAGE_RATES, rows(service.getRate()));
    }
}
