/*
 * Drives the coffee screen from the home grid and compares each tab's rows with the files the stub
 * server returns, so expected values are rebuilt from the same JSON the app parsed. Expected
 * numbers and dates go through the app's NumberUtils and a dd/MM/yyyy local-zone format, so the
 * tests check placement and order rather than formatting. rows waits on the main looper until an
 * adapter holds data. startNext builds whatever activity the app last asked for, so a test must
 * trigger that request before calling it.
 */
package com.syvezo.gianongsan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvezo.gianongsan.activity.CapheActivity;
import com.syvezo.gianongsan.activity.CategoryActivity;
import com.syvezo.gianongsan.activity.ConvertActivity;
import com.syvezo.gianongsan.fragment.NewsFragment;
import com.syvezo.gianongsan.fragment.PriceFragment;
import com.syvezo.gianongsan.fragment.TransactionFragment;
import com.telrorex.utility.NumberUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import stubs.server.StubServer;

/** The coffee screen; its static helpers serve the other screen tests of this package. */
public class CoffeeScreenTest extends AppTestCase {
    /**
     * served(QUOTES) reads the answer the stub server gives for this request, so the transaction
     * rows expected below come from the same data as the screen's.
     */
    static final String QUOTES = "https://giacaphe.com/quotes/quotes-update-ajax.php?format%5Bcoffee_liffe%5D=0&format%5Bcoffee_ice%5D=2&format%5Bstock_us%5D=0&files%5Bcoffee_liffe%5D=coffee_liffe&files%5Bcoffee_ice%5D=coffee_ice&files%5Bbrazil_coffee%5D=brazil_coffee&v1=true";
    static final List<String> PRICE_HEADER = Arrays.asList("Thị trường", "Giá trung bình", "Thay đổi");

    @Test
    public void coffeeTabsShowServedPricesTransactionsAndNews() throws Exception {
        FragmentActivity screen = (FragmentActivity) openFromHome("Cà phê");
        assertTrue(screen instanceof CapheActivity);
        assertEquals(Arrays.asList("Giá", "Giao dịch", "Tin tức"), titles(screen));

        // The screen is expected to show the answer for category 101; price reads that file
        // directly, not the screen.
        JSONObject served = price(101);
        assertCommonPriceRows(screen, served);
        assertEquals(day(served), dateShown(screen));

        JSONObject quotes = new JSONObject(served(QUOTES)).getJSONObject("data");
        List<List<String>> transactions = new ArrayList<>();
        // Each market starts with a title row holding one text, followed by one row per month from
        // that market's array.
        transactions.add(Collections.singletonList("Robusta (sàn Liffe - London, Anh)"));
        transactions.addAll(each(quotes.getJSONArray("coffee_liffe"), CoffeeScreenTest::month));
        transactions.add(Collections.singletonList("Arabica (Sàn ICE - New York, Mỹ)"));
        transactions.addAll(each(quotes.getJSONArray("coffee_ice"), CoffeeScreenTest::month));
        assertEquals(transactions, rows(list(screen, TransactionFragment.class)));

        assertNews(101, rows(list(screen, NewsFragment.class)));
    }

    @Test
    public void priceTapOpensCalculatorAndSmsSharesPrices() throws Exception {
        FragmentActivity screen = (FragmentActivity) openFromHome("Cà phê");
        ListView prices = list(screen, PriceFragment.class);
        // Called only for its wait: it returns once the price list holds data, so the tap below
        // has a row to hit.
        rows(prices);
        JSONObject served = price(101);
        JSONObject first = served.getJSONArray("prices").getJSONObject(0);

        // Position 1 is the first served price because position 0 is the header row, so the
        // calculator must show prices[0]'s place and price.
        tap(prices, 1);
        Activity calculator = startNext();
        assertTrue(calculator instanceof ConvertActivity);
        assertEquals("Tính tiền cà phê", calculator.getTitle().toString());
        assertEquals(first.getString("place"), shown(calculator, R.id.gns_convertActivity_txtPlace));
        assertEquals(num(first.getDouble("price")), shown(calculator, R.id.gns_convertActivity_txtPrice));

        View sms = screen.findViewById(R.id.gns_tabbedActivity_imgSMS);
        sms.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("sms:", intent.getDataString());
        // The expected message is the title line with the local date, then one line per price:
        // place, two spaces, price, and the signed change in brackets.
        StringBuilder body = new StringBuilder("Giá cà phê " + day(served));
        for (List<String> row : each(served.getJSONArray("prices"), p -> Arrays.asList(
                p.optString("place"), num(p.optDouble("price")), sign(p.optDouble("changed"))))) {
            body.append(String.format("\n%s  %s(%s)", row.get(0), row.get(1), row.get(2)));
        }
        assertEquals(body.toString(), intent.getStringExtra("sms_body"));

        // With activity checks on, startActivity throws when no app handles the intent, so the
        // second tap takes the path that shows the no-SMS toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        sms.performClick();
        assertEquals(screen.getString(R.string.gns_smsNotFoundErrorMessage),
                ShadowToast.getTextOfLatestToast());
    }

    private static List<String> month(JSONObject q) {
        // Change and PtcChange are parsed from strings, PtcChange after dropping its percent sign,
        // and the sign is appended back. A missing value gives "", and parseDouble then throws,
        // failing the test.
        return Arrays.asList(q.optString("Month"), num(q.optDouble("Last")),
                sign(Double.parseDouble(q.optString("Change"))),
                sign(Double.parseDouble(q.optString("PtcChange").replace("%", ""))) + "%",
                num(q.optDouble("Volume")));
    }

    // ---- helpers shared by the screen tests ----

    /** Starts home, taps the grid cell that shows name, and starts the screen the app asked for. */
    static Activity openFromHome(String name) throws Exception {
        CategoryActivity home = start(CategoryActivity.class, null);
        RecyclerView grid = home.findViewById(R.id.gns_categoryActivity_rcvCategories);
        // Lets the grid lay out. Only attached children are searched below, so a cell that is not
        // laid out counts as missing.
        idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                grid.getChildAt(i).performClick();
                // The tap only records an intent; startNext builds the activity it names.
                return startNext();
            }
        }
        throw new AssertionError(name + " is not on the grid " + texts(grid));
    }

    /** The intent a caller outside the grid gives a category screen. */
    static Intent category(Class<?> screen, int categoryId) {
        // Puts the id in the "category_id" extra, without going through the home grid.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("category_id", categoryId);
    }

    static List<String> titles(Activity screen) {
        PagerAdapter pages = ((ViewPager) screen.findViewById(R.id.gns_tabbedActivity_vpgPages)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pages.getCount(); i++) titles.add(pages.getPageTitle(i).toString());
        return titles;
    }

    /** The list view of the screen's fragment of exactly this class. */
    static ListView list(FragmentActivity screen, Class<?> fragmentClass) {
        // The class must match exactly, so a subclass fragment is not found; the first match wins.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == fragmentClass) return find(fragment.getView());
        }
        throw new AssertionError("no " + fragmentClass.getSimpleName() + " on " + screen);
    }

    /**
     * A depth-first search that returns the first ListView, or null when the tree has none, in
     * which case list also returns null.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What every row of the list shows, headers and footers included, once data is there. */
    static List<List<String>> rows(ListView list) throws InterruptedException {
        // Data is there when the adapter counts more positions than its header and footer views.
        // For example, with one header and one footer it waits for a count of at least three.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount()
                > list.getHeaderViewsCount() + list.getFooterViewsCount());
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter instead of read from laid-out
            // children, so rows scrolled out of sight are included too.
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    static void tap(ListView list, int position) {
        // A freshly built row view stands in for the tapped child, and the click listener gets the
        // position as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * A null header means no header row is expected. The footer is always expected last, as a row
     * showing one text.
     */
    static void assertRows(List<List<String>> shown, List<String> header, List<List<String>> body,
                           String footer) {
        List<List<String>> expected = new ArrayList<>();
        if (header != null) expected.add(header);
        expected.addAll(body);
        expected.add(Collections.singletonList(footer));
        assertEquals(expected, shown);
    }

    /** The coffee and pepper price rows: header, place/price/change rows, footer with the source. */
    static void assertCommonPriceRows(FragmentActivity screen, JSONObject served) throws Exception {
        // Each price row shows place, price and signed change; the footer names the source served
        // with the prices.
        assertRows(rows(list(screen, PriceFragment.class)), PRICE_HEADER,
                each(served.getJSONArray("prices"), p -> Arrays.asList(p.optString("place"),
                        num(p.optDouble("price")), sign(p.optDouble("changed")))),
                "Đơn vị: VNĐ/Kg. Nguồn: " + served.getString("source"));
    }

    static void assertNews(int categoryId, List<List<String>> shown) throws Exception {
        // Each news row shows title, local date and description, in the order of the served array.
        assertEquals(each(new JSONArray(served("http://localhost/api/getNews?categoryId=" + categoryId)),
                n -> Arrays.asList(n.optString("title"), day(n), n.optString("description"))), shown);
    }

    static List<List<String>> each(JSONArray items, Function<JSONObject, List<String>> row) {
        List<List<String>> rows = new ArrayList<>();
        // optJSONObject gives null for an element that is not an object, and the row function then
        // throws.
        for (int i = 0; i < items.length(); i++) rows.add(row.apply(items.optJSONObject(i)));
        return rows;
    }

    static String served(String url) throws Exception {
        // Decoded as UTF-8 so that the Vietnamese text in the file compares equal to the screen's.
        return new String(Files.readAllBytes(StubServer.fileFor(url)), StandardCharsets.UTF_8);
    }

    static JSONObject price(int categoryId) throws Exception {
        return new JSONObject(served("http://localhost/api/getPrice?categoryId=" + categoryId));
    }

    /** The served date as the screens write it (dd/MM/yyyy, this machine's zone). */
    static String day(JSONObject data) {
        // The instant is kept and only the zone changes, so the day can move: an instant at 23:30
        // UTC on a machine at UTC+7 falls on the next local day.
        return OffsetDateTime.parse(data.optString("date")).atZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    static String dateShown(Activity screen) {
        return shown(screen, R.id.gns_infoActivity_txtDate);
    }

    static String shown(Activity screen, int textViewId) {
        return ((TextView) screen.findViewById(textViewId)).getText().toString();
    }

    static String num(double value) {
        // Formatted by the app's own NumberUtils with the application context, so the expected
        // text follows whatever separators the app uses.
        return NumberUtils.formatDecimal(value, RuntimeEnvironment.getApplication());
    }

    static String sign(double value) {
        return NumberUtils.formatDecimalWithSign(value, RuntimeEnvironment.getApplication());
    }
}
