/*
 * Runs each category's scraping parser against saved pages and checks the date, rows and news it
 * yields. The parser for a category is picked through ParserFactory by category number. The rate
 * parser and the gold-table parser are then checked directly. Last, the config-driven
 * DynamicParser is checked against a page served by a local JDK HttpServer. The day and places
 * helpers reduce results to plain strings and lists, so each check is a single equality.
 */
package com.syvezo.gianongsan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.InfoRate;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.api.model.PriceDetails;
import com.syvezo.gianongsan.api.model.Rate;
import com.syvezo.gianongsan.api.parser.GNSJsonParser;
import com.syvezo.gianongsan.model.GoldPrice;
import com.syvezo.gianongsan.model.GroupPrice;
import com.syvezo.gianongsan.model.Price;
import com.syvezo.gianongsan.parser.GoldParser;
import com.syvezo.gianongsan.parser.IParser;
import com.syvezo.gianongsan.parser.TyGiaParser;
import com.syvezo.gianongsan.parser.dynamic.DynamicParser;
import com.syvezo.gianongsan.parser.dynamic.config.PageConfig;
import com.syvezo.gianongsan.parser.factory.ParserFactory;

import org.jsoup.Jsoup;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubs.server.StubServer;

/** Each scraping parser on its saved page, served by the replacement server. */
public class ParsersTest extends AppTestCase {

    /**
     * Formats only the day, so any hour and minute the parser sets are ignored in the comparison.
     * A new SimpleDateFormat per call avoids sharing that non-thread-safe class.
     */
    private static String day(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    /**
     * Looks up the parser for a category number and runs its price parsing. Each test passes the
     * number of the category its name refers to, such as 101 for coffee.
     */
    private static InfoPrice prices(int category) {
        return ParserFactory.getParserByCategory(category).parsePrice();
    }

    /**
     * Keeps the place names in parser order, so one list comparison checks both which rows survive
     * and their order.
     */
    private static List<String> places(InfoPrice info) {
        List<String> result = new ArrayList<>();
        for (PriceDetails p : info.getPrices()) result.add(p.getPlace());
        return result;
    }

    @Test
    public void coffeeDropsTheFobRowAndTheNonCoffeeRows() {
        InfoPrice info = prices(101);
        assertEquals("17/12/2026", day(info.getDate()));
        // Only these five places may remain, so any FOB row or row that is not coffee in the page
        // must have been dropped to match.
        assertEquals(Arrays.asList("Đắk Lắk", "Lâm Đồng", "Gia Lai", "Đắk Nông", "Kon Tum"),
                places(info));
        // A delta of 0 demands an exact value. changed carries the day's move, +1200 for the first
        // row.
        assertEquals(118500, info.getPrices().get(0).getPrice(), 0);
        assertEquals(1200, info.getPrices().get(0).getChanged(), 0);

        List<News> news = ParserFactory.getParserByCategory(101).parseNews(1);
        assertEquals(3, news.size());
        News first = news.get(0);
        assertEquals("Giá cà phê hôm nay 17/12/2026: Tây Nguyên tăng hơn 1.000 đồng/kg", first.getTitle());
        // The link is expected with http while the image is expected with https, so each URL must
        // come through with the scheme the page gives it.
        assertEquals("http://www.tintucnongnghiep.com/2026/12/gia-ca-phe-hom-nay-17-12-2026.html", first.getLink());
        assertEquals("https://www.tintucnongnghiep.com/img/s300/ca-phe.png", first.getImage());
        assertEquals("17/12/2026", day(first.getDate()));
    }

    @Test
    public void pepperPricesAndNewsWithTheBigTopicFirst() {
        InfoPrice info = prices(102);
        assertEquals("17/12/2026", day(info.getDate()));
        assertEquals(6, info.getPrices().size());
        PriceDetails first = info.getPrices().get(0);
        assertEquals("Đắk Lắk", first.getPlace());
        assertEquals(152000, first.getPrice(), 0);
        // Index 3 is the fourth place; its negative changed value shows that a fall keeps its
        // sign.
        assertEquals(-500, info.getPrices().get(3).getChanged(), 0);

        List<News> news = ParserFactory.getParserByCategory(102).parseNews(1);
        assertEquals(3, news.size());
        // The big topic article is expected at index 0, ahead of the regular list. The item after
        // it has its own link, a date one day earlier and a description.
        assertEquals("Giá tiêu hôm nay 17/12/2026: Bà Rịa - Vũng Tàu giữ mức cao nhất", news.get(0).getTitle());
        assertEquals("http://www.giatieu.com/wp-content/uploads/2026/12/ho-tieu.png", news.get(0).getImage());
        assertEquals("http://www.giatieu.com/xuat-khau-ho-tieu-nam-2026/", news.get(1).getLink());
        assertEquals("16/12/2026", day(news.get(1).getDate()));
        assertEquals("Lượng tiêu xuất khẩu giảm nhẹ nhưng giá bình quân tăng giúp kim ngạch cao nhất trong 6 năm.",
                news.get(1).getDescription());
    }

    /** The listing's first link without "SVR", "Thái Lan" or "xuất khẩu" holds the prices. */
    @Test
    public void rubberFollowsTheFirstPlainPriceArticle() {
        // The prices come from the article the parser follows from the listing, not from the
        // listing itself.
        InfoPrice info = prices(103);
        assertEquals("17/12/2026", day(info.getDate()));
        assertEquals(5, info.getPrices().size());
        PriceDetails first = info.getPrices().get(0);
        // The product with its unit goes to name and the region goes to place, so those cells stay
        // apart.
        assertEquals("Mủ nước (đ/độ TSC)", first.getName());
        assertEquals("Bình Long - Bình Phước", first.getPlace());
        assertEquals(415, first.getPrice(), 0);
        assertEquals(5, first.getChanged(), 0);
        // The fourth row's 13500 sits beside the first row's 415, so each row keeps its own unit
        // and nothing is rescaled across rows.
        assertEquals(13500, info.getPrices().get(3).getPrice(), 0);
    }

    @Test
    public void rawCashewSplitsAPriceRange() {
        InfoPrice info = prices(104);
        assertEquals("17/12/2026", day(info.getDate()));
        assertEquals(4, info.getPrices().size());
        PriceDetails first = info.getPrices().get(0);
        assertEquals("Bình Phước", first.getPlace());
        // A range cell is split: the low end goes to price and the high end to price1.
        assertEquals(32000, first.getPrice(), 0);
        assertEquals(34000, first.getPrice1(), 0);
        PriceDetails single = info.getPrices().get(2);
        assertEquals(30000, single.getPrice(), 0);
        // A single value fills price alone and leaves price1 null rather than copying price.
        assertNull(single.getPrice1());
    }

    /** USD/lb prices become VNĐ/kg with the bank's USD transfer rate (26,110 on its feed). */
    @Test
    public void cashewKernelConvertsUsdPerPoundWithTheBankRate() {
        InfoPrice info = prices(105);
        assertEquals("17/12/2026", day(info.getDate()));
        assertEquals(6, info.getPrices().size());
        PriceDetails first = info.getPrices().get(0);
        assertEquals("W240", first.getName());
        // Worked example: 3.45 USD/lb divided by 0.45 gives about 7.667 USD per kg. Times 26110
        // VNĐ per USD, that is about 200,177 VNĐ/kg. The delta of 1 absorbs floating-point
        // rounding.
        assertEquals(3.45 / 0.45 * 26110, first.getPrice(), 1);
        assertEquals(3.55 / 0.45 * 26110, first.getPrice1(), 1);
        // The sixth row's name shows that the last grade in the table is still read.
        assertEquals("SP", info.getPrices().get(5).getName());
    }

    @Test
    public void foodMarketReadsTheJsonList() {
        // Category 300 is read from a JSON list rather than HTML. The description keeps the served
        // price text with its unit, not a parsed number.
        InfoPrice info = prices(300);
        assertEquals("17/12/2026", day(info.getDate()));
        assertEquals(8, info.getPrices().size());
        PriceDetails first = info.getPrices().get(0);
        assertEquals("Thịt lợn hơi", first.getName());
        assertEquals("Hà Nội", first.getPlace());
        assertEquals("62.000 đ/kg", first.getDescription());
    }

    @Test
    public void goldPricesAndNewsThroughTheDynamicParser() {
        // Gold goes through DynamicParser, which also fills source. price and price1 are the buy
        // and sell values, and changed can be negative.
        InfoPrice info = prices(401);
        assertEquals("17/12/2026", day(info.getDate()));
        assertEquals("24h.com.vn", info.getSource());
        assertEquals(6, info.getPrices().size());
        PriceDetails first = info.getPrices().get(0);
        assertEquals("SJC", first.getPlace());
        assertEquals(152500, first.getPrice(), 0);
        assertEquals(154500, first.getPrice1(), 0);
        assertEquals(-200, info.getPrices().get(4).getChanged(), 0);

        List<News> news = ParserFactory.getParserByCategory(401).parseNews(1);
        assertEquals(3, news.size());   // the related-links article (.rlt) is left out
        News n = news.get(0);
        assertEquals("Giá vàng hôm nay 17/12: SJC tăng 500 nghìn đồng mỗi lượng", n.getTitle());
        assertEquals("https://www.24h.com.vn/upload/vang.png", n.getImage());
        // Gold news keep hour and minute, so the full time is compared here instead of using the
        // day-only helper.
        assertEquals("17/12/2026 08:30", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(n.getDate()));
    }

    @Test
    public void exchangeRatesPutUsdFirst() {
        // TyGiaParser is built directly rather than through the factory, and it returns an
        // InfoRate instead of an InfoPrice.
        InfoRate info = new TyGiaParser().parse();
        assertEquals("17/12/2026 08:30", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(info.getDate()));
        List<String> codes = new ArrayList<>();
        for (Rate r : info.getRates()) codes.add(r.getCurrencyCode());
        // USD leads and the other codes follow in alphabetical order.
        assertEquals(Arrays.asList("USD", "AUD", "CNY", "EUR", "GBP", "JPY", "SGD"), codes);
        Rate usd = info.getRates().get(0);
        assertEquals("US DOLLAR", usd.getCurrencyName());
        assertEquals(26080.0, usd.getBuy(), 0);
        // This transfer rate of 26110 is the same rate the cashew-kernel conversion above
        // multiplies by.
        assertEquals(26110.0, usd.getTransfer(), 0);
        assertEquals(26380.0, usd.getSell(), 0);
    }

    /** Single-cell rows open groups ("Giá vàng" cut off); the second table is "Ngân hàng". */
    @Test
    public void goldTablesBecomeGroups() throws Exception {
        // GoldParser takes a Jsoup document, here parsed from the saved gold page file. UTF-8 is
        // given explicitly so the Vietnamese names decode correctly.
        GoldPrice gold = new GoldParser().parsePrice(Jsoup.parse(
                StubServer.fileFor("http://www.24h.com.vn/ttcb/giavang/giavang.php").toFile(), "UTF-8"));
        // GoldPrice keeps its date as a dd/MM/yyyy string, not a Date.
        assertEquals("17/12/2026", gold.getDate());
        List<String> groups = new ArrayList<>();
        // Each group is reduced to its place plus its row count, so one assertion checks group
        // names, order and sizes.
        for (GroupPrice g : gold.getGroupPrices()) groups.add(g.getPlace() + " " + g.getPrices().size());
        assertEquals(Arrays.asList("SJC 2", "DOJI 2", "PNJ 1", "Ngân hàng 2"), groups);
        Price sjc = gold.getGroupPrices().get(0).getPrices().get(0);
        assertEquals("SJC 1L - 10L - 1KG", sjc.getName());
        // The four values are today's buy and sell, then the previous buy and sell; both sides
        // rose by 500 here.
        assertEquals(Arrays.asList(152500d, 154500d, 152000d, 154000d), Arrays.asList(
                sjc.getPriceIn(), sjc.getPriceOut(), sjc.getOldPriceIn(), sjc.getOldPriceOut()));
        assertEquals("TPBank", gold.getGroupPrices().get(3).getPrices().get(1).getName());
    }

    @Test
    public void dynamicParserFollowsItsConfig() throws Exception {
        // The page has a title, a date inside parentheses and no h5. It holds two ul.list blocks,
        // and the second li of the first list has no b, so its price is missing.
        byte[] page = ("<html><body><h1>Bảng giá</h1><p class='when'>Cập nhật (17/12/2026)</p>"
                + "<ul class='list'><li><a href='/a'>Một</a><b>12,500.5</b></li><li><a href='/b'>Hai</a></li></ul>"
                + "<ul class='list'><li><a href='/c'>Ba</a><b>7</b></li></ul></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // config URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list", exchange -> {
            // Only the query p=2 is answered. Any other query gets 404 with no body (length -1),
            // which makes the test fail if the page number is not appended to the URL.
            boolean ok = "p=2".equals(exchange.getRequestURI().getQuery());
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? page.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (ok) out.write(page);
            }
        });
        server.start();
        try {
            // The config is written with single quotes, which the replace at the end turns into
            // JSON quotes. The four backslashes become two in the Java string and one after JSON
            // decoding. The parser therefore gets the pattern \((.*?)\), which captures the text
            // inside the parentheses.
            String config = ("{'url':'http://127.0.0.1:" + server.getAddress().getPort() + "/list?p=',"
                    + "'defaultFields':{'source':'inline','title':'default'},"
                    + "'fields':[{'field':'title','type':'string','path':'h1'},"
                    + "{'field':'date','type':'date','path':'p.when','regex':'\\\\((.*?)\\\\)','format':'dd/MM/yyyy'},"
                    + "{'field':'author','type':'string','path':'h5'}],"
                    + "'groups':[{'key':'items','path':'ul.list','itemPath':'li','defaultFields':{'kind':'x'},"
                    + "'fields':[{'field':'name','type':'string','path':'a'},"
                    + "{'field':'link','type':'string','path':'a','attr':'href'},"
                    + "{'field':'price','type':'double','path':'b'}]},"
                    + "{'key':'none','path':'table.nothing','itemPath':'tr',"
                    + "'fields':[{'field':'name','type':'string','path':'td'}]}]}").replace('\'', '"');
            // parse(2) appends 2 to the configured URL ending in p=, which yields the only query
            // the server accepts.
            JsonNode node = new DynamicParser(new GNSJsonParser().toObject(config, PageConfig.class)).parse(2);

            assertEquals("inline", node.get("source").asText());
            // source and title come from the config's defaultFields, but the h1 value replaces the
            // title default.
            assertEquals("Bảng giá", node.get("title").asText());   // a parsed field beats a default
            // The date is expected as epoch milliseconds in text form, parsed in the default time
            // zone like this SimpleDateFormat.
            long date = new SimpleDateFormat("dd/MM/yyyy").parse("17/12/2026").getTime();
            assertEquals(String.valueOf(date), node.get("date").asText());
            // A field whose path matches nothing is present as JSON null rather than missing.
            assertTrue(node.get("author").isNull());
            JsonNode items = node.get("items");
            assertEquals(3, items.size());                           // both lists, flattened
            // Parsed fields come in config order, with the group default kind added after them.
            // The double comes back as a string with the thousands comma dropped: 12,500.5 becomes
            // 12500.5.
            assertEquals("{\"name\":\"Một\",\"link\":\"/a\",\"price\":\"12500.5\",\"kind\":\"x\"}",
                    items.get(0).toString());
            // A missing b element gives a null price, not 0.
            assertTrue(items.get(1).get("price").isNull());
            assertEquals("Ba", items.get(2).get("name").asText());
            // A group whose path matches nothing still yields an empty array under its key.
            assertEquals(0, node.get("none").size());
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges. Doing it in
            // finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
