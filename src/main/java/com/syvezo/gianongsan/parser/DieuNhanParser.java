/*
 * Reads cashew prices from a site's right-hand panel and converts them using a live USD rate. The
 * rate comes from a separate TyGiaParser request made during every parse. List items 1 to 3 are
 * split on semicolons. Each non-empty entry becomes one PriceDetails whose two prices are computed
 * by getPriceDetails.
 */
package com.syvezo.gianongsan.parser;

import com.telrorex.utility.DateUtils;
import com.telrorex.utility.NumberUtils;
import com.telrorex.utility.StringUtils;
import com.telrorex.utility.TextParser;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.api.model.PriceDetails;
import com.syvezo.gianongsan.api.model.Rate;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DieuNhanParser extends BaseParser {

    public DieuNhanParser() {
        super("http://www.vinacas.com.vn/", "");
    }

    @Override
    protected InfoPrice parsePrice(Document doc) throws Exception {
        InfoPrice ip = new InfoPrice();
        Element nodeRight = doc.getElementsByClass("right").first();
        Element date = nodeRight.getElementsByTag("h3").first();
        ip.setDate(DateUtils.dateInText(date.text(), "([0]?[1-9]|[1|2][0-9]|[3][0|1])[./-]([0]?[1-9]|[1][0-2])[./-]([0-9]{4}|[0-9]{2})", "dd-MM-yyyy"));
        ip.setSource("vinacas.com.vn");

        Element dataShort = nodeRight.getElementById("data_short");
        Element ul = dataShort.getElementsByTag("ul").first();
        Elements list = ul.getElementsByTag("li");
        ip.setPrices(new ArrayList<PriceDetails>());

        //lấy tỷ giá tự động
        Double rate = null;
        TyGiaParser tygiaParser = new TyGiaParser();
        // If no rate has the code "usd", rate stays null, and unboxing it for getPriceDetails
        // throws, which BaseParser reports as ParseException.
        List<Rate> rates = tygiaParser.parse().getRates();
        for (Rate r : rates) {
            if (r.getCurrencyCode().equalsIgnoreCase("usd")) {
                rate = r.getTransfer();
                break;
            }
        }

        // Only items 1, 2 and 3 are read, so the list must have at least four items.
        for (int i = 1; i < 4; i++) {
            String dataPlace = list.get(i).text();
            String[] dataArr = dataPlace.split(";");
            if (dataArr == null)
                continue;
            for (int j = 0; j < dataArr.length; j++) {
                // char 160 is the non-breaking space; it is removed first because trim() strips
                // only characters at or below a normal space.
                String item = dataArr[j].replace(String.valueOf((char) 160), "").trim();
                if (StringUtils.isEmpty(item))
                    continue;
                PriceDetails priceDetails = getPriceDetails(item, rate);
                ip.getPrices().add(priceDetails);
            }
        }
        return ip;
    }

    private PriceDetails getPriceDetails(String item, double rate) {
        // The greedy pattern takes everything up to the last colon, and all whitespace is then
        // removed, so "W 320 : 1,45; " gives the name "W320".
        String name = TextParser.getInstance().pattern(".*:").parse(item).first();
        name = name.replace(":", "").replaceAll("\\s", "").trim();

        // A number matches only if it contains a comma or an exponent, so "320" in the name is
        // skipped while "1,45" and "1,50" are found. At least two matches are required.
        List<String> prices = TextParser.getInstance().pattern("[+-]?(?=\\d*[,eE])(?=\\,?\\d)\\d*\\,?\\d*(?:[eE][+-]?\\d+)?").parse(item).all();

        PriceDetails pd = new PriceDetails();
        pd.setName(name);
        double dn = NumberUtils.stringToDouble(prices.get(0).replace(",", "."));
        // Each comma decimal becomes a dot before parsing; for example 1.45 / 0.45 × 23000 ≈
        // 74111.
        pd.setPrice(dn / 0.45f * rate);
        dn = NumberUtils.stringToDouble(prices.get(1).replace(",", "."));
        pd.setPrice1(dn / 0.45f * rate);
        return pd;
    }

    @Override
    protected List<News> parseNews(Document doc) throws Exception {
        return null;
    }

}
