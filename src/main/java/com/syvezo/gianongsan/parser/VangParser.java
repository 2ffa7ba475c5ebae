/*
 * Provides gold prices and gold news by running configuration-driven DynamicParser instances and
 * mapping their JSON output onto the API models. The embedded configuration names the page, a
 * request header, a default source field, a date field taken from a heading, and a prices group.
 * That group's table rows yield a place, two prices and two changes. The constructor turns this
 * JSON into a PageConfig once and keeps the resulting parser, and neither parsePrice nor parseNews
 * reads its Document argument. getHtmlDocument fetches pages with a 20-second timeout and turns
 * I/O failures into ConnectException.
 */
package com.syvezo.gianongsan.parser;

import com.fasterxml.jackson.databind.JsonNode;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.api.parser.GNSJsonParser;
import com.syvezo.gianongsan.exception.ConnectException;
import com.syvezo.gianongsan.news.config.NewParserConfig;
import com.syvezo.gianongsan.parser.dynamic.DynamicParser;
import com.syvezo.gianongsan.parser.dynamic.config.PageConfig;

import java.io.IOException;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class VangParser extends BaseParser {


    /**
     * The date regex uses a lookbehind and a lookahead to keep only the text between parentheses,
     * then parses it as dd/MM/yyyy. Each "\\\\(" passes through Java escaping and then JSON
     * escaping, so the regex sees an escaped parenthesis.
     */
    private static String configJson = "{" +
            "\"url\":\"https://www.24h.com.vn/gia-vang-hom-nay-c425.html\"," +
            "\"headers\":{" +
            "\"User-Agent\":\"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.117\"" +
            "}," +
            "\"defaultFields\":{" +
            "\"source\":\"24h.com.vn\"" +
            "}," +
            "\"fields\":[" +
            "{" +
            "\"field\":\"date\"," +
            "\"type\":\"date\"," +
            "\"path\":\".tabTit > div:eq(0) > strong\"," +
            "\"regex\":\"(?<=\\\\()(.*?)(?=\\\\))\"," +
            "\"format\":\"dd/MM/yyyy\"" +
            "}" +
            "]," +
            "\"groups\":[" +
            "{" +
            "\"key\":\"prices\"," +
            "\"path\":\".tabBody > table\"," +
            "\"itemPath\":\"tr\"," +
            "\"fields\":[" +
            "{" +
            "\"field\":\"place\"," +
            "\"type\":\"string\"," +
            "\"path\":\"td:eq(0) > h2\"" +
            "}," +
            "{" +
            "\"field\":\"price\"," +
            "\"type\":\"double\"," +
            "\"path\":\"td:eq(1) > span:eq(0)\"" +
            "}," +
            "{" +
            "\"field\":\"changed\"," +
            "\"type\":\"float\"," +
            "\"path\":\"td:eq(1) > span:eq(1)\"" +
            "}," +
            "{" +
            "\"field\":\"price1\"," +
            "\"type\":\"double\"," +
            "\"path\":\"td:eq(2) > span:eq(0)\"" +
            "}," +
            "{" +
            "\"field\":\"changed1\"," +
            "\"type\":\"double\"," +
            "\"path\":\"td:eq(2) > span:eq(1)\"" +
            "}" +
            "]" +
            "}" +
            "]" +
            "}";

    private DynamicParser parser;

    public VangParser() {
        super("http://www.24h.com.vn/ttcb/giavang/giavang.php","https://www.24h.com.vn/gia-vang-hom-nay-c425.html");
        PageConfig pageConfig = new GNSJsonParser().toObject(configJson,PageConfig.class);
        // The configuration is read once here, and every parsePrice call reuses this same
        // DynamicParser.
        parser = new DynamicParser(pageConfig);
    }

    @Override
    protected Document getHtmlDocument(String url) {
        try {
            Connection connection =  Jsoup.connect(url);
            // The timeout is 20000 ms, a third of the one-minute timeout GoldParser uses.
            connection.timeout(20000);
            connection.header("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_4)" +
                    " AppleWebKit/537.36 (KHTML, like Gecko)" +
                    " Chrome/59.0.3071.115 Safari/537.36");
            return connection.get();
        } catch (IOException e) {
            throw new ConnectException();
        }
    }

    @Override
    protected InfoPrice parsePrice(Document body) throws Exception {
       // body is ignored and parse receives null. The JSON tree it returns is written out as text
       // and read back as an InfoPrice.
       JsonNode node =  parser.parse(null);
       return new GNSJsonParser().toObject(node.toString(),InfoPrice.class);
    }

    @Override
    protected List<News> parseNews(Document body) throws Exception {
        // Unlike parsePrice, each call builds a new DynamicParser from the gold news
        // configuration, and only the output's news array is turned into News objects.
        JsonNode nodes = new DynamicParser(NewParserConfig.getGoldNewsConfig()).parse(null);
        return new GNSJsonParser().toList(nodes.get("news").toString(),News.class);
    }

}
