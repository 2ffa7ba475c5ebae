/*
 * Collects agricultural and food prices into an InfoPrice from a government JSON API, and also
 * offers an HTML path for a report page. The no-argument parsePrice calls the API at linkPrice and
 * turns each entry of the danhsachgia array into a PriceDetails whose description joins price and
 * unit. The result's date comes from the first entry. The Document-based parsePrice reads the date
 * input and the price table of a page found by fixed element ids.
 */
package com.syvezo.gianongsan.parser;

import com.telrorex.utility.DateUtils;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.api.model.PriceDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class LTTPParser extends BaseParser {

    public LTTPParser() {
        super("http://xttm.mard.gov.vn/api/GiaTrongNuoc",null);
    }

    @Override
    public InfoPrice parsePrice() {

        try {
            // gọi api và lấy json ý
            Connection connection = Jsoup.connect(linkPrice);
            // jsoup refuses non-HTML content types unless this is set, so without it execute would
            // throw on the JSON response.
            connection.ignoreContentType(true);
            connection.header("Content-Type", "application/json; charset=utf-8");
            Connection.Response response = connection.execute();
            String body = response.body();

            InfoPrice group = new InfoPrice();
            group.setSource("xttm.mard.gov.vn");
            // A body that is not a JSON object, or that lacks the array, throws JSONException, and
            // the catch below rethrows it as a RuntimeException.
            JSONObject obj = new JSONObject(body);
            JSONArray array = obj.getJSONArray("danhsachgia");
            List<PriceDetails> details = new ArrayList<>();
            for (int i = 0; i < array.length();i++){
                JSONObject object = array.getJSONObject(i);

                PriceDetails detail = new PriceDetails();
                details.add(detail);

                // optString gives an empty string for a missing key, so an incomplete entry still
                // produces a PriceDetails instead of failing.
                detail.setName(object.optString("Mathang"));
                detail.setPlace(object.optString("Tinh"));
                // Price and unit are joined by one space: Gia "50000" and Donvi "kg" give "50000
                // kg".
                detail.setDescription(String.format("%s %s",object.optString("Gia"),object.optString("Donvi")));

                // Each entry is taken to share the first entry's date. An empty array leaves the
                // date unset, and a missing Ngay on the first entry throws.
                if (i == 0){ // lấy date lần đầu
                    Date date = DateUtils.stringToDate(object.getString("Ngay"),"yyyy-MM-dd'T'HH:mm:ss");
                    group.setDate(date);
                }
            }
            group.setPrices(details);

            return group;

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    @Override
    protected InfoPrice parsePrice(Document body) throws Exception {

        InfoPrice group = new InfoPrice();
        group.setSource("xttm.mard.gov.vn");

        Element dateTxt = body.getElementById("_ctl2__ctl4__ctl0_txttungay");
        Date date = DateUtils.dateInText(dateTxt.val(),"([0]?[1-9]|[1|2][0-9]|[3][0|1])[./-]([0]?[1-9]|[1][0-2])[./-]([0-9]{4}|[0-9]{2})","dd/MM/yyyy");
       group.setDate(date);

        // giá table
        Element pricesTable = body.getElementById("_ctl2__ctl4__ctl0_dtgBaoCao");
        ArrayList<Element> rows = pricesTable.getElementsByTag("tr");

        List<PriceDetails> details = new ArrayList<>();

        // Row 0 is skipped. Each later row needs at least three td cells.
        for (int i = 1; i < rows.size();i++){
            Element row = rows.get(i);
            ArrayList<Element> cols = row.getElementsByTag("td");

            PriceDetails detail = new PriceDetails();
            details.add(detail);

            detail.setName(cols.get(0).text());
            detail.setPlace(cols.get(1).text());
            // Parenthesised parts are removed, then the text is trimmed, so "12.000 (kg)" becomes
            // "12.000".
            detail.setDescription(cols.get(2).text().replaceAll("[(][^()]*[)]","").trim());
        }

        group.setPrices(details);
        return group;
    }


    @Override
    protected List<News> parseNews(Document body) throws Exception {
        return null;
    }
}
