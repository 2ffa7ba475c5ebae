/*
 * Common contract for sources of price info and news by numeric category, and of rate info,
 * letting GNSService switch sources.
 */
package com.syvezo.gianongsan.service.data;

import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.InfoRate;
import com.syvezo.gianongsan.api.model.News;

import java.util.List;

public interface DataProvider {
    InfoPrice getPrice(int category) throws Exception;

    List<News> getNews(int category) throws Exception;

    InfoRate getRate() throws Exception;
}
