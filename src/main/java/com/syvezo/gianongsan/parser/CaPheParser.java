/*
 * Scrapes domestic coffee prices and coffee market news. The price hook reads a dedicated price
 * table. When that table is missing, it fetches the site's home page and reads a differently
 * laid-out table there, so one call may make two requests. Both price paths turn rows into
 * PriceDetails and then drop fixed row positions. The news hook builds one News item per article
 * on a blog label page.
 */
package com.syvezo.gianongsan.parser;

import com.telrorex.utility.DateUtils;
import com.telrorex.utility.NumberUtils;
import com.telrorex.utility.TextParser;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.api.model.PriceDetails;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CaPheParser extends BaseParser {

    public CaPheParser() {
        // The news link is a label search page that asks for at most 15 results.
        super("http://giacaphe.com/gia-ca-phe-noi-dia/", "http://www.tintucnongnghiep.com/search/label/03.%20Th%E1%BB%8B%20tr%C6%B0%E1%BB%9Dng%20c%C3%A0%20ph%C3%AA?&max-results=15");
    }

    @Override
    protected InfoPrice parsePrice(Document doc) throws Exception {
        InfoPrice ip = new InfoPrice();
        Element gianoidia = doc.getElementById("gia_trong_nuoc");
        // If the page has no element with this id, its layout differs, and the home page fallback
        // is used instead.
        if (gianoidia == null) {
            Document document = getHtmlDocument("http://giacaphe.com");
            return parsePriceFromHomePage(document);
        }
        Element corper = doc.getElementsByClass("gcd-title").first();
        // The date pattern accepts day, month and year separated by a dot, slash or dash, for
        // example 05/03/2020 or 5-3-20.
        ip.setDate(DateUtils.dateInText(corper.text(), "([0]?[1-9]|[1|2][0-9]|[3][0|1])[./-]([0]?[1-9]|[1][0-2])[./-]([0-9]{4}|[0-9]{2})", "dd/MM/yyyy"));
        ip.setSource("giacaphe.com");

        List<Element> listPlace = gianoidia.getElementsByClass("gnd_market");
        List<Element> listPrice = gianoidia.getElementsByClass("tdLast");
        List<Element> listChanged = gianoidia.getElementsByClass("price_change");
        // Rows are paired by index across three separate class lists, so the shortest list sets
        // the count; 8 places, 8 prices and 7 changes give 7 rows.
        int min = Math.min(listPlace.size(), Math.min(listPrice.size(), listChanged.size()));
        List<PriceDetails> priceList = new ArrayList<PriceDetails>();

        for (int i = 0; i < min; i++) {
            PriceDetails pd = new PriceDetails();
            pd.setPlace(listPlace.get(i).text());
            pd.setPrice(NumberUtils.stringToFloat(listPrice.get(i).text()));
            pd.setChanged(NumberUtils.stringToFloat(listChanged.get(i).text()));
            priceList.add(pd);
        }
        // drop the first row
        if (priceList.size() > 1)
            priceList.remove(0);

        // drop the fifth and sixth rows
        if (priceList.size() > 5) {
            // After the first removal the list shifts left, so removing index 4 twice takes the
            // elements that sat at positions 4 and 5. The size check guarantees that both exist.
            priceList.remove(4);
            priceList.remove(4);
        }
        ip.setPrices(priceList);
        return ip;
    }

    protected InfoPrice parsePriceFromHomePage(Document doc) throws Exception {
        InfoPrice ip = new InfoPrice();
        Element gianoidia = doc.getElementById("gianoidia");
        Element corper = doc.getElementsByClass("box_gnd_content").first();
        ip.setDate(DateUtils.dateInText(corper.text(), "([0]?[1-9]|[1|2][0-9]|[3][0|1])[./-]([0]?[1-9]|[1][0-2])[./-]([0-9]{4}|[0-9]{2})", "dd/MM/yyyy"));
        ip.setSource("giacaphe.com");
        List<PriceDetails> priceList = new ArrayList<PriceDetails>();

        Elements trListPrice = gianoidia.getElementsByTag("tr");
        // Table rows 0 to 3 are skipped, and each later row must have at least three cells: place,
        // price and change.
        for (int i = 4; i < trListPrice.size(); i++) {
            Element tr = trListPrice.get(i);
            Elements listPrice = tr.getElementsByTag("td");
            PriceDetails pd = new PriceDetails();
            pd.setPlace(listPrice.get(0).text());
            pd.setPrice(NumberUtils.stringToFloat(listPrice.get(1).text()));
            pd.setChanged(NumberUtils.stringToFloat(listPrice.get(2).text()));
            priceList.add(pd);
        }

        // drop the fifth and sixth rows
        if (priceList.size() > 5) {
            // The same shift applies here: two removals at index 4 drop the fifth and sixth rows.
            priceList.remove(4);
            priceList.remove(4);
        }
        ip.setPrices(priceList);
        return ip;
    }

    @Override
    protected List<News> parseNews(Document doc) throws Exception {
        List<News> news = new ArrayList<News>();
        // If no element has id "Blog1", the next line throws, and BaseParser reports it as
        // ParseException.
        Element departmentsMenu = doc.getElementById("Blog1");
        Elements mainMenu = departmentsMenu.getElementsByTag("article");
        if (mainMenu != null) {
            for (int i = 0; i < mainMenu.size(); i++) {
                Element article = mainMenu.get(i);
                News n = new News();
                String image = null;
                Elements thumbnail = article.getElementsByClass("thumb");
                if (thumbnail != null && thumbnail.size() > 0) {
                    // The last png or jpg URL in the thumbnail markup is taken, and its "/s72-c/"
                    // path segment is swapped for "/s300/".
                    image = TextParser.getInstance().pattern("https\\://[a-zA-Z0-9\\-\\.]+\\.[a-zA-Z]{2,3}(/\\S*).(png|PNG|jpg|JPG)").parse(thumbnail.html()).last();
                    image = image.replace("/s72-c/", "/s300/");
                }
                n.setImage(image);
                // The link and the title both come from the article's first h2; an article without
                // one throws and fails the whole list.
                String link = article.getElementsByTag("h2").get(0).getElementsByTag("a").get(0).attr("href");
                n.setLink(link);
                String title = article.getElementsByTag("h2").get(0).text();
                n.setTitle(title);

                String strdate = article.getElementsByTag("abbr").attr("title");
                // The pattern expects a full weekday and month name, as in "Monday, 02 March,
                // 2020".
                n.setDate(DateUtils.stringToDate(strdate, "EEEE, dd MMMM, yyyy"));

                String summary = article.getElementsByClass("snippet").get(0).text();
                n.setDescription(summary);
                n.setSource("tintucnongnghiep.com");
                news.add(n);
            }
        }
        return news;
    }

}
