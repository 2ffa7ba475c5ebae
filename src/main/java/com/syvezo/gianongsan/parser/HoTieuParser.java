/*
 * Scrapes pepper prices and news items from pages into InfoPrice and News models by overriding
 * BaseParser's Document-based parsePrice and parseNews. parsePrice takes the date from the sidebar
 * title, then pairs the place, price and change elements of the price sidebar by position.
 * parseNews walks the topic items under the main element. It hands the first item to
 * parseBigTopic, which uses the large-topic class names, and reads the rest in the same shape with
 * the default class names. Every result carries the same source string.
 */
package com.syvezo.gianongsan.parser;

import com.telrorex.utility.DateUtils;
import com.telrorex.utility.NumberUtils;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.api.model.PriceDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class HoTieuParser extends BaseParser {

    public HoTieuParser() {
        super("http://www.giatieu.com","http://www.giatieu.com/category/thi-truong-hat-tieu/");
    }

    @Override
    protected InfoPrice parsePrice(Document body) throws Exception {
        InfoPrice group = new InfoPrice();

        // This throws NullPointerException if the page has no sidebar id or no title element
        // inside it, because jsoup's first() returns null when nothing matches.
        String date = body.getElementById("sidebar").getElementsByClass("title").first().text();// có dd/mm/yyyy
        // The regex finds the first day, month and year run separated by '.', '/' or '-', with a
        // two- or four-digit year. That match is then parsed with the given pattern.
        Date d = DateUtils.dateInText(date,"([0]?[1-9]|[1|2][0-9]|[3][0|1])[./-]([0]?[1-9]|[1][0-2])[./-]([0-9]{4}|[0-9]{2})","dd/MM/yyy");
        group.setDate(d);
        group.setSource("giatieu.com");

        // lấy các giá hồ tiêu
        Element side = body.getElementById("giatieu_sidebar");
        ArrayList<Element> places = side.getElementsByClass("left");
        ArrayList<Element> prices = side.getElementsByClass("price");
        ArrayList<Element> changes = side.getElementsByClass("price_change");

        // Only as many entries are built as the shortest of the three lists allows. With 5 places,
        // 5 prices and 4 changes, the loop builds 4 entries and drops the last place and price.
        // Entries are matched only by index, not by row.
        int left = places.size();
        left = left < prices.size() ? left : prices.size();
        left = left < changes.size() ? left : changes.size();

        List<PriceDetails> details = new ArrayList<>();

        for (int i = 0 ; i < left; i++){
           PriceDetails price = new PriceDetails();
           price.setPlace(places.get(i).text());
           price.setPrice(NumberUtils.stringToFloat(prices.get(i).text()));
           price.setChanged(NumberUtils.stringToFloat(changes.get(i).text()));
            details.add(price);
        }
        group.setPrices(details);
        return group;
    }

    @Override
    protected List<News> parseNews(Document body) throws Exception {
        List<News> listNews = new ArrayList<>();
        Element more = body.getElementById("main");

        ArrayList<Element> allTopics = more.getElementsByClass("topic_item");

        if (allTopics != null){
            for (int i = 0; i < allTopics.size();i++){

                Element item = allTopics.get(i);

                // The first topic item uses the large layout, so its image, link and title sit
                // under different class names and are read by parseBigTopic.
                if (i == 0){ // big topic
                    listNews.add(parseBigTopic(item));
                }else{
                    ArrayList<Element> images = item.getElementsByClass("topic_image");
                    String image = null;
                    if (images != null && images.size() > 0){
                        Element img =  images.get(0);
                        Element imagesrc = img.getElementsByTag("img").get(0);
                        image = imagesrc.attr("src");
                        // replaceAll removes every run of a hyphen, digits, 'x' and digits, so
                        // "a-300x200.jpg" becomes "a.jpg". The digits are optional, so a bare "-x"
                        // is removed as well.
                        image = image.replaceAll("-(\\d)*[x](\\d)*",""); // bỏ hậu tố kích thước ảnh, vd: -280x170
                    }
                    // The link and title come from the first anchor inside the first default-class
                    // element. A topic without one throws IndexOutOfBoundsException.
                    String link  = item.getElementsByClass("_default").get(0).getElementsByTag("a").get(0).attr("href");
                    String title = item.getElementsByClass("_default").get(0).getElementsByTag("a").get(0).text();

                    String date = item.getElementsByClass("gtui_10").get(0).text();// có dd/mm/yyyy
                    Date d = DateUtils.dateInText(date,"([0]?[1-9]|[1|2][0-9]|[3][0|1])[./-]([0]?[1-9]|[1][0-2])[./-]([0-9]{4}|[0-9]{2})","dd/MM/yyyy");

                    // The description is taken from the second paragraph, at index 1. An item with
                    // fewer than two paragraphs throws.
                    String description = item.getElementsByTag("p").get(1).text();

                    News newModel = new News();
                    newModel.setDescription(description);
                    newModel.setDate(d);
                    newModel.setImage(image);
                    newModel.setLink(link);
                    newModel.setTitle(title);
                    newModel.setSource("giatieu.com");
                    listNews.add(newModel);
                }
            }
        }
        return listNews;
    }

    /**
     * Builds a News for the large first topic the same way parseNews builds the others. The
     * difference is that the image comes from topic_big_image and the link and title come from the
     * font1 element.
     */
    private News parseBigTopic(Element item){
        //big_topic
        ArrayList<Element> imgs = item.getElementsByClass("topic_big_image");
        String image = null;
        if (imgs != null && imgs.size() > 0){
            Element img =  imgs.get(0);
            Element imagesrc = img.getElementsByTag("img").get(0);
            image = imagesrc.attr("src");
            image = image.replaceAll("-(\\d)*[x](\\d)*",""); // bỏ hậu tố kích thước ảnh, vd: -280x170
        }
        String link  = item.getElementsByClass("font1").get(0).getElementsByTag("a").get(0).attr("href");
        String title = item.getElementsByClass("font1").get(0).getElementsByTag("a").get(0).text();

        String date = item.getElementsByClass("gtui_10").get(0).text();// có dd/mm/yyyy
        Date d = DateUtils.dateInText(date,"([0]?[1-9]|[1|2][0-9]|[3][0|1])[./-]([0]?[1-9]|[1][0-2])[./-]([0-9]{4}|[0-9]{2})","dd/MM/yyyy");

        String description = item.getElementsByTag("p").get(1).text();

        News newModel = new News();
        newModel.setDescription(description);
        newModel.setDate(d);
        newModel.setImage(image);
        newModel.setLink(link);
        newModel.setTitle(title);
        newModel.setSource("giatieu.com");
        return newModel;
    }
}
