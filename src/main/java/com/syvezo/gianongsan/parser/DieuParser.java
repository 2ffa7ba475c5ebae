/*
 * Scrapes cashew prices from a mobile page. It reads a date from the section title and then walks
 * the rows of the first table inside the price block. Each row becomes one PriceDetails with a
 * name, place, description and either a single price or a low-high pair.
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

public class DieuParser extends BaseParser {
    public DieuParser() {
        super("http://m.tinngan.vn/GiaNongSan.aspx?prodid=1055", null);
    }

    @Override
    protected InfoPrice parsePrice(Document doc) throws Exception {
        InfoPrice ip = new InfoPrice();
        ip.setSource("m.tinngan.vn");
        Element gianoidia = doc.getElementById("phContent");
        Element corper = gianoidia.getElementsByClass("title-country").first();
        // The title text gets "/2015" appended before matching, so "12/08" becomes "12/08/2015".
        ip.setDate(DateUtils.dateInText(corper.text() + "/2015", "([0]?[1-9]|[1|2][0-9]|[3][0|1])[./-]([0]?[1-9]|[1][0-2])[./-]([0-9]{4}|[0-9]{2})", "dd/MM/yyyy"));

        Element table = gianoidia.getElementsByClass("table-football").first();
        Element tablePrice = table.getElementsByTag("table").first();
        Elements listTr = tablePrice.getElementsByTag("tr");

        List<PriceDetails> priceList = new ArrayList<>();

        // Row 0 is the header. Each data row needs four cells: name, price, place and description.
        for (int i = 1; i < listTr.size(); i++) {
            Elements td = listTr.get(i).getElementsByTag("td");
            PriceDetails pd = new PriceDetails();
            // The row is added before its fields are set; if a cell is missing, the exception
            // discards the whole result in BaseParser anyway.
            priceList.add(pd);
            pd.setName(td.get(0).text());
            pd.setPlace(td.get(2).text());
            pd.setDescription(td.get(3).text());
            String gia = td.get(1).text();
            // A range such as "30-32" is split, giving a price of 30 and a price1 of 32; anything
            // after a second dash is ignored.
            if (gia.contains("-")) {
                String[] arr = gia.split("-");
                pd.setPrice(NumberUtils.stringToDouble(arr[0]));
                pd.setPrice1(NumberUtils.stringToDouble(arr[1]));
            } else {
                pd.setPrice(NumberUtils.stringToDouble(gia));
            }
        }
        ip.setPrices(priceList);
        return ip;
    }

    @Override
    protected List<News> parseNews(Document doc) throws Exception {
        return null;
    }

}
