/*
 * Scrapes rubber prices in two steps. The base class fetches a category listing. getLinkPrice
 * picks one post from that listing, and the price hook fetches the chosen post. It then reads the
 * date from the post title and price rows from the first table in the post body.
 */
package com.syvezo.gianongsan.parser;

import com.telrorex.utility.DateUtils;
import com.telrorex.utility.NumberUtils;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.api.model.PriceDetails;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CaoSuParser extends BaseParser {

    public CaoSuParser() {
        super("http://thitruongcaosu.net/category/tin-thi-truong-cao-su-viet-nam/", "");
    }

    @Override
    protected InfoPrice parsePrice(Document doc) throws Exception {
        // If no post qualifies, getLinkPrice returns null, the fetch fails inside this hook, and
        // BaseParser reports ParseException.
        Document docPrice = getHtmlDocument(getLinkPrice(doc));
        InfoPrice ip = new InfoPrice();
        Element corper = docPrice.getElementsByClass("news_box_title4").first();
        ip.setDate(DateUtils.dateInText(corper.text(), "([0]?[1-9]|[1|2][0-9]|[3][0|1])[./-]([0]?[1-9]|[1][0-2])[./-]([0-9]{4}|[0-9]{2})", "dd/MM/yyyy"));
        ip.setSource("thitruongcaosu.net");

        Element gianoidia = docPrice.getElementsByClass("post-page-entry-pp").first();
        Element table = gianoidia.getElementsByTag("table").first();
        Elements listTr = table.getElementsByTag("tr");
        List<PriceDetails> priceList = new ArrayList<PriceDetails>();

        // Row 0 is the header. Cells are read out of display order: name is cell 0, price is cell
        // 1, place is cell 2 and change is cell 3.
        for (int i = 1; i < listTr.size(); i++) {
            Elements td = listTr.get(i).getElementsByTag("td");
            PriceDetails pd = new PriceDetails();
            pd.setName(td.get(0).text());
            pd.setPlace(td.get(2).text());
            pd.setPrice(NumberUtils.stringToFloat(td.get(1).text()));
            pd.setChanged(NumberUtils.stringToFloat(td.get(3).text()));
            priceList.add(pd);
        }
        ip.setPrices(priceList);
        return ip;
    }

    private String getLinkPrice(Document doc) {
        // Index 1 selects the second news_box on the listing page.
        Element midBox = doc.getElementsByClass("news_box").get(1);
        Element ul = midBox.getElementsByTag("ul").first();
        Elements li = ul.getElementsByTag("li");
        for (Element element : li) {
            Element title = element.getElementsByClass("pp-title-blog").first();
            Element a = title.getElementsByTag("a").first();
            // Titles containing "SVR", "Thái Lan" or "xuất khẩu" are passed over, and the first
            // remaining post in list order is chosen.
            if (!a.text().contains("SVR") && !a.text().contains("Thái Lan") && !a.text().contains("xuất khẩu")) {
                return a.attr("href");
            }
        }
        return null;
    }

    @Override
    protected List<News> parseNews(Document doc) throws Exception {
        return null;
    }

}
