/*
 * Checks the service layer the screens rest on: reading the settings document, and how
 * CommonInvoker and GNSService report API errors. It also covers RestClient's URL building and
 * status handling, GNSService's cache per kind and category, and the date and number formatting
 * helpers. Requests go to localhost; one that matches no served data file comes back as 404.
 */
package com.syvezo.gianongsan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.syvezo.gianongsan.api.exception.GNSApiException;
import com.syvezo.gianongsan.api.invoker.CommonInvoker;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.api.model.PriceDetails;
import com.syvezo.gianongsan.api.model.Setting;
import com.syvezo.gianongsan.api.model.Version;
import com.syvezo.gianongsan.api.model.defination.DataMode;
import com.syvezo.gianongsan.api.model.defination.UpdateStatus;
import com.syvezo.gianongsan.api.parser.GNSJsonParser;
import com.syvezo.gianongsan.service.GNSService;
import com.syvezo.gianongsan.service.SettingService;
import com.telrorex.restclient.RequestMethod;
import com.telrorex.restclient.RestClient;
import com.telrorex.utility.DateUtils;
import com.telrorex.utility.NumberUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/** The settings document and the API, cache and formatting rules the lists rest on. */
public class ServicesTest extends AppTestCase {
    /**
     * The Robolectric application context, handed to every service built here.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void settingServiceReadsTheServedDocument() throws Exception {
        Setting setting = new SettingService(app).getSetting("http://localhost/api/setting");

        assertEquals(DataMode.API, setting.getDataMode());
        assertEquals(UpdateStatus.SHOULD, setting.getUpdateStatus());
        assertEquals("http://localhost/api", setting.getApiLink());
    }

    @Test
    public void apiErrorsCarryTheStatusCode() throws Exception {
        // With the base URL moved to a path with no data, the calls below get 404.
        setConfig("base_api_url", "http://localhost/missing");
        CommonInvoker invoker = new CommonInvoker(app);

        // The exception message is the bare status code as text.
        assertEquals("404", assertThrows(GNSApiException.class, () -> invoker.getPrice(101)).getMessage());
        assertEquals("404", assertThrows(GNSApiException.class, () -> invoker.getNews(101)).getMessage());
        // The version check has no fallback: the error reaches the caller.
        assertThrows(GNSApiException.class, () -> new GNSService(app).getLatestVersion("x"));
    }

    @Test
    public void restClientSendsAnEncodedQueryAndThrowsWhenItCannotConnect() throws Exception {
        RestClient api = new RestClient("http://localhost/api", new GNSJsonParser());
        // The parameters are appended as a query to the getVersion path, and the body is parsed
        // into Version.
        Version version = api.createInvoker("getVersion", RequestMethod.GET)
                .addParameter("platform", "android").addParameter("appId", "com.syvezo.GiaCaPhe")
                .invoke().parse(Version.class);
        assertEquals("2.0.8", version.getVersion());
        // '&' and '=' inside a value are encoded: one parameter, so no data file matches.
        assertEquals(404, api.createInvoker("getVersion", RequestMethod.GET)
                .addParameter("platform", "android&appId=com.syvezo.GiaCaPhe")
                .invoke().getStatusCode());
        // A base URL that holds a query gets the parameters after '&'.
        assertEquals(200, new RestClient("http://localhost/api/getVersion?platform=android",
                new GNSJsonParser()).createInvoker(RequestMethod.GET)
                .addParameter("appId", "com.syvezo.GiaCaPhe").invoke().getStatusCode());

        // An error status with no body still gives its status.
        assertEquals(404, api.createInvoker("missing", RequestMethod.HEAD).invoke().getStatusCode());

        // Nothing listens on port 1, so the connection fails and invoke throws IOException instead
        // of returning a status.
        RestClient closed = new RestClient("http://localhost:1/api", new GNSJsonParser());
        assertThrows(IOException.class,
                () -> closed.createInvoker("getPrice", RequestMethod.GET).invoke());
    }

    @Test
    public void cacheKeepsObjectsAndListsPerKindAndCategory() {
        GNSService service = new GNSService(app);
        PriceDetails row = new PriceDetails();
        row.setPlace("Đắk Lắk");
        row.setPrice(98500);
        row.setChanged(-1.5);
        InfoPrice price = new InfoPrice();
        // A fixed epoch-milliseconds date, so the round trip can be compared exactly.
        price.setDate(new Date(1781650800000L));
        price.setSource("giacaphe.com");
        price.setPrices(List.of(row));
        News news = new News();
        news.setTitle("Cà phê tăng giá");
        news.setDate(new Date(1781650800000L));

        service.saveCachePrice(101, price);
        // The same News twice checks that the cached list keeps duplicates.
        service.saveCacheNews(List.of(news, news), 101);

        InfoPrice cachedPrice = service.getCachePrice(101);
        assertEquals(price.getDate(), cachedPrice.getDate());
        assertEquals("giacaphe.com", cachedPrice.getSource());
        PriceDetails cachedRow = cachedPrice.getPrices().get(0);
        // One string checks each field's round trip, including a negative fractional change and
        // price1 staying null.
        assertEquals("Đắk Lắk 98500.0 -1.5 null", cachedRow.getPlace() + " " + cachedRow.getPrice()
                + " " + cachedRow.getChanged() + " " + cachedRow.getPrice1());
        List<News> cachedNews = service.getCacheNews(101);
        assertEquals(2, cachedNews.size());
        assertEquals("Cà phê tăng giá", cachedNews.get(1).getTitle());
        assertEquals(news.getDate(), cachedNews.get(1).getDate());
        // Only category 101 was saved, so another category and the rate cache must still be empty.
        assertNull(service.getCachePrice(102));
        assertNull(service.getCacheNews(102));
        assertNull(service.getCacheRate());
    }

    @Test
    public void dateUtilsFormatsAndFindsDates() {
        assertEquals("", DateUtils.dateToString(null, "dd/MM/yyyy"));
        // The spaces around the date are tolerated.
        Date day = DateUtils.stringToDate(" 05/12/2019 ", "dd/MM/yyyy");
        assertEquals("05/12/2019", DateUtils.dateToString(day, "dd/MM/yyyy"));
        // Text that does not parse gives null instead of throwing, and null input does too.
        assertNull(DateUtils.stringToDate("không có ngày", "dd/MM/yyyy"));
        assertNull(DateUtils.stringToDate(null, "dd/MM/yyyy"));
        // The first match that parses wins: "12/2026" does not, "17/12/2026" does.
        Date found = DateUtils.dateInText("Số 12/2026, giá ngày 17/12/2026", "[0-9/]+", "dd/MM/yyyy");
        assertEquals("17/12/2026", DateUtils.dateToString(found, "dd/MM/yyyy"));
        assertNull(DateUtils.dateInText("Số 12/2026", "[0-9/]+", "dd/MM/yyyy"));
    }

    @Test
    public void numberUtilsFormatsPricesAndSignedChanges() {
        // Under the test locale, thousands get a comma, a whole number drops its .0, and decimals
        // round to two places: 1234.567 becomes 1,234.57.
        assertEquals("13,500", NumberUtils.formatDecimal(13500.0, app));
        assertEquals("1,234.57", NumberUtils.formatDecimal(1234.567, app));
        // A positive value gets a leading +, a negative one keeps its -, and zero gets no sign.
        assertEquals("+200", NumberUtils.formatDecimalWithSign(200.0, app));
        assertEquals("-1.5", NumberUtils.formatDecimalWithSign(-1.5, app));
        assertEquals("0", NumberUtils.formatDecimalWithSign(0.0, app));
        // A null number formats to an empty string rather than throwing.
        assertEquals("", NumberUtils.formatDecimal(null, app));
    }
}
