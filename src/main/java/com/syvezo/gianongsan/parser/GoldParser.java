/*
 * Fetches an HTML page with jsoup and turns its gold price tables into a GoldPrice model.
 * getHtmlDocument downloads a page with a one-minute timeout and a browser User-Agent header, and
 * it turns I/O failures into ConnectException. parsePrice reads any Document it is given, such as
 * one returned by getHtmlDocument. Within the first table, one-cell rows open a new group and
 * longer rows add prices to the latest group; a second table, when present, is appended as one
 * more group.
 */
package com.syvezo.gianongsan.parser;

import com.telrorex.utility.NumberUtils;
import com.syvezo.gianongsan.exception.ConnectException;
import com.syvezo.gianongsan.model.GoldPrice;
import com.syvezo.gianongsan.model.GroupPrice;
import com.syvezo.gianongsan.model.Price;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GoldParser {

    /**
     * The constructor fills this map with eleven entries, keyed 0 to 9 and 11, with no key 10.
     */
    private Map<Integer,String> mapGroups = new HashMap<>();
    private static final int TIME_OUT = 60 * 1000; // quá 1 phút thì thôi

    /**
     * Khởi tạo các group giá vàng
     */
    public GoldParser(){
        this.mapGroups.put(7,"Giá vàng và giá Dầu thế giới");
        this.mapGroups.put(1,"Vàng PNJ");
        this.mapGroups.put(8,"VÀNG BẢO TÍN MINH CHÂU");
        this.mapGroups.put(2,"Vàng DOJI");
        this.mapGroups.put(3,"Vàng SJC");
        this.mapGroups.put(4,"Vàng SCB");
        this.mapGroups.put(5,"NGỌC HẢI - CN 1 NGỌC THẨM");
        this.mapGroups.put(6,"NGỌC HẢI - CN NGUYỄN KIM");
        this.mapGroups.put(9,"VIETNAM GOLD");
        this.mapGroups.put(11,"VÀNG TPBANK");
        this.mapGroups.put(0,"CÁC THƯƠNG HIỆU VÀNG KHÁC");
    }

    /**
     * Tải html vê
     */
    protected Document getHtmlDocument(String url) {
        try {
            Connection connection = Jsoup.connect(url);
            connection.timeout(TIME_OUT);
            connection.header("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_4)" +
                    " AppleWebKit/537.36 (KHTML, like Gecko)" +
                    " Chrome/59.0.3071.115 Safari/537.36");
            return connection.get();
        } catch (IOException e) {
            // Any IOException, including a timeout, reaches the caller as a ConnectException built
            // with no arguments.
            throw new ConnectException();
        }
    }

    public GoldPrice parsePrice(Document doc){
        GoldPrice model = new GoldPrice();

        // getElementsByClass returns jsoup Elements, which extends ArrayList, so it fits this
        // type. When no table has the class, the result is a GoldPrice with neither a date nor
        // groups set.
        ArrayList<Element> allTables = doc.getElementsByClass("tb-giaVang");
        if (allTables != null && !allTables.isEmpty()){
            Element tableGia = allTables.get(0);

            Elements date = tableGia.getElementsByClass("giaVangHeaderDate");
            // Only the first header-date element is read and its parentheses are stripped, so
            // "(x)" becomes "x". A table without this element makes get(0) throw.
            model.setDate(date.get(0).text().replace("(","").replace(")",""));
            List<GroupPrice> listGroup = new ArrayList<>();

            ArrayList<Element> rows = tableGia.getElementsByTag("tr");
            // At least four rows are required. The loop starts at index 2 and skips the first two
            // rows, so a table with rows 0 to 5 contributes rows 2 to 5.
            if (rows != null && rows.size() > 3){
                GroupPrice group = null;
                for (int i = 2; i < rows.size();i++){
                    Element row = rows.get(i);
                    ArrayList<Element> cols = row.children();
                    // A row with a single cell is a group heading. It starts a new GroupPrice,
                    // which each later multi-cell row fills until the next heading.
                    if (cols.size() == 1){ // nhóm giá
                        group = new GroupPrice();
                        group.setPlace(cols.get(0).text().replaceAll("Giá vàng","").trim());
                        group.setPrices(new ArrayList<>());
                        listGroup.add(group);
                    }else{
                        // giá
                        Price price = new Price();
                        // Cells 1 to 4 go to priceIn, priceOut, oldPriceIn and oldPriceOut in that
                        // order. A row with fewer than five cells throws here.
                        price.setName(cols.get(0).text());
                        price.setPriceIn(NumberUtils.stringToDouble(cols.get(1).text()));
                        price.setPriceOut(NumberUtils.stringToDouble(cols.get(2).text()));
                        price.setOldPriceIn(NumberUtils.stringToDouble(cols.get(3).text()));
                        price.setOldPriceOut(NumberUtils.stringToDouble(cols.get(4).text()));
                        group.getPrices().add(price);
                    }

                }
            }

            // The second table is read even when the first gave no groups. It becomes a single
            // group with a fixed place label, added after all first-table groups.
            if (allTables.size() > 1){
                Element tableNH = allTables.get(1);
                GroupPrice group = new GroupPrice();
                group.setPlace("Ngân hàng");
                group.setPrices(new ArrayList<>());
                rows = tableNH.getElementsByTag("tr");
                if (rows != null && rows.size() > 3){
                    // Unlike the first table, every row from index 2 on is a price row; no heading
                    // rows are expected here.
                    for (int i = 2; i < rows.size();i++){
                        Element row = rows.get(i);
                        ArrayList<Element> cols = row.children();
                        // giá
                        Price price = new Price();
                        price.setName(cols.get(0).text());
                        price.setPriceIn(NumberUtils.stringToDouble(cols.get(1).text()));
                        price.setPriceOut(NumberUtils.stringToDouble(cols.get(2).text()));
                        price.setOldPriceIn(NumberUtils.stringToDouble(cols.get(3).text()));
                        price.setOldPriceOut(NumberUtils.stringToDouble(cols.get(4).text()));
                        group.getPrices().add(price);
                    }
                }
                // This group is added even when the table had three or fewer rows, in which case
                // its price list is empty.
                listGroup.add(group);
            }
            model.setGroupPrices(listGroup);
        }
        return model;
    }

}
