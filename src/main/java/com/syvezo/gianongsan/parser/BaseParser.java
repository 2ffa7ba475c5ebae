/*
 * Defines the common fetch-then-parse flow for site scrapers. Each public parse method downloads
 * one page with Jsoup and passes the Document to an abstract hook that a subclass implements.
 * Failures are split by type: a network IOException becomes ConnectException, and any exception
 * thrown inside a hook is printed and rethrown as ParseException.
 */
package com.syvezo.gianongsan.parser;

import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.exception.ConnectException;
import com.syvezo.gianongsan.exception.ParseException;

import java.io.IOException;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public abstract class BaseParser implements IParser {
    protected String linkPrice;
    protected String linkNews;
    /**
     * The value is 60 * 1000 = 60000 milliseconds, that is 60 seconds, which is the unit Jsoup's
     * timeout expects.
     */
    private static final int TIME_OUT = 60 * 1000;

    public BaseParser(String linkPrice, String linkNews) {
        this.linkPrice = linkPrice;
        this.linkNews = linkNews;
    }

    protected Document getHtmlDocument(String url) {
        try {
            Connection connect = Jsoup.connect(url);
            connect.timeout(TIME_OUT);
            return connect.get();
        } catch (IOException e) {
            // Only IOException is converted here; any other exception thrown by the connection
            // passes through unchanged.
            throw new ConnectException();
        }
    }

    @Override
    public InfoPrice parsePrice() {
        // The fetch sits outside the try block, so a ConnectException reaches the caller as itself
        // instead of being relabelled as ParseException.
        Document doc = getHtmlDocument(linkPrice);
        try {
            return parsePrice(doc);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ParseException();
        }
    }

    @Override
    public List<News> parseNews(int nbPage) {
        Document doc = getHtmlDocument(linkNews);
        try {
            return parseNews(doc);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ParseException();
        }
    }

    protected abstract InfoPrice parsePrice(Document doc) throws Exception;

    protected abstract List<News> parseNews(Document doc) throws Exception;
}
