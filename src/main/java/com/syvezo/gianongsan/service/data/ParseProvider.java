/*
 * Gets data by scraping: price and news use the parser registered for the category in
 * ParserFactory, and rates use a TyGiaParser.
 */
package com.syvezo.gianongsan.service.data;

import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.InfoRate;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.parser.IParser;
import com.syvezo.gianongsan.parser.TyGiaParser;
import com.syvezo.gianongsan.parser.factory.ParserFactory;

import java.util.List;

public class ParseProvider implements DataProvider {

    @Override
    public InfoPrice getPrice(int category) throws Exception {

        // An unregistered category gives a null parser, so the call below throws
        // NullPointerException to the caller.
        IParser parser = ParserFactory.getParserByCategory(category);
        return parser.parsePrice();
    }

    @Override
    public List<News> getNews(int category) throws Exception {

        IParser parser = ParserFactory.getParserByCategory(category);
        // Only the first page of news is requested.
        return parser.parseNews(1);
    }

    @Override
    public InfoRate getRate() throws Exception {

        TyGiaParser parser = new TyGiaParser();
        return parser.parse();
    }
}
