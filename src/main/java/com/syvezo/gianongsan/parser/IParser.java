package com.syvezo.gianongsan.parser;

import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.News;

import java.util.List;

public interface IParser {

    /**
     * lấy giá của ngày hôm nay
     */
    InfoPrice parsePrice();

    /**
     * Returns news items for the requested page.
     */
    List<News> parseNews(int page);

}
