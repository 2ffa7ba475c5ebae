/*
 * Provides two scraping configurations that are kept as JSON text and parsed into PageConfig
 * objects on demand. Each configuration gives a page address, request headers and named groups.
 * Every group pairs a container selector and an item selector with field rules. Each field rule
 * names a CSS-style path, a type and, where needed, an attribute to read or a date format.
 */
package com.syvezo.gianongsan.news.config;

import com.syvezo.gianongsan.api.parser.GNSJsonParser;
import com.syvezo.gianongsan.parser.dynamic.config.PageConfig;

public class NewParserConfig {

    /**
     * This config has two groups. "hotNews" adds a default isHot value of "true" to each item,
     * while "news" also reads a date in the format "dd/MM/yyyy | HH:mm". Its address ends with an
     * empty page query parameter.
     */
    private static String defaultConfig = "{\"url\":\"https://www.24h.com.vn/thi-truong-tieu-dung-c52.html?vpage=\",\"headers\":{\"User-Agent\":\"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.117\"},\"groups\":[{\"key\":\"hotNews\",\"defaultFields\":{\"isHot\":\"true\"},\"path\":\".newsx\",\"itemPath\":\"article\",\"fields\":[{\"field\":\"title\",\"type\":\"string\",\"path\":\"div > div:eq(0) > a\",\"attr\":\"title\"},{\"field\":\"link\",\"type\":\"string\",\"path\":\"div > div:eq(0) > a\",\"attr\":\"href\"},{\"field\":\"description\",\"type\":\"string\",\"path\":\"div > div:eq(1) > div\"},{\"field\":\"image\",\"type\":\"string\",\"path\":\"div > div:eq(0) > a > img\",\"attr\":\"data-original\"}]},{\"key\":\"news\",\"path\":\".postx\",\"itemPath\":\"article.bxDoiSbIt:not(.rlt)\",\"fields\":[{\"field\":\"title\",\"type\":\"string\",\"path\":\"span.postname > a\"},{\"field\":\"link\",\"type\":\"string\",\"path\":\"span.postname > a\",\"attr\":\"href\"},{\"field\":\"description\",\"type\":\"string\",\"path\":\"article > span.descd\"},{\"field\":\"image\",\"type\":\"string\",\"path\":\"span.imgNws > a > img\",\"attr\":\"data-original\"},{\"field\":\"date\",\"type\":\"date\",\"path\":\"span.dated > span\",\"format\":\"dd/MM/yyyy | HH:mm\"}]}]}";
    /**
     * The gold news config has only the "news" group, with the same field rules as the second
     * group above, and its address has no page parameter.
     */
    private static String goldNewsDefaultConfig = "{\"url\":\"https://www.24h.com.vn/gia-vang-hom-nay-c425.html\",\"headers\":{\"User-Agent\":\"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.117\"},\"groups\":[{\"key\":\"news\",\"path\":\".postx\",\"itemPath\":\"article.bxDoiSbIt:not(.rlt)\",\"fields\":[{\"field\":\"title\",\"type\":\"string\",\"path\":\"span.postname > a\"},{\"field\":\"link\",\"type\":\"string\",\"path\":\"span.postname > a\",\"attr\":\"href\"},{\"field\":\"description\",\"type\":\"string\",\"path\":\"article > span.descd\"},{\"field\":\"image\",\"type\":\"string\",\"path\":\"span.imgNws > a > img\",\"attr\":\"data-original\"},{\"field\":\"date\",\"type\":\"date\",\"path\":\"span.dated > span\",\"format\":\"dd/MM/yyyy | HH:mm\"}]}]}";

    public static PageConfig getConfig(){
        // The JSON is parsed again on every call, so each caller gets its own freshly built
        // PageConfig.
        return new GNSJsonParser().toObject(defaultConfig, PageConfig.class);
    }

    public static PageConfig getGoldNewsConfig(){
        return new GNSJsonParser().toObject(goldNewsDefaultConfig, PageConfig.class);
    }
}
