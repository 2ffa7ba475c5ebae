/*
 * Reads price, news and rate from the REST invoker, and when that call throws, scrapes the same
 * data with a new ParseProvider instead.
 */
package com.syvezo.gianongsan.service.data;

import android.content.Context;

import com.syvezo.gianongsan.api.invoker.CommonInvoker;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.InfoRate;
import com.syvezo.gianongsan.api.model.News;

import java.util.List;

public class RestProvider implements DataProvider {
    private CommonInvoker invoker;

    public RestProvider(Context context) {
        invoker = new CommonInvoker(context);
    }

    @Override
    public InfoPrice getPrice(int category) throws Exception {
        try {
            return invoker.getPrice(category);
        } catch (Exception ex) {
            return new ParseProvider().getPrice(category);
        }
    }

    @Override
    public List<News> getNews(int category) throws Exception {
        try {
            return invoker.getNews(category);
        } catch (Exception ex) {
            return new ParseProvider().getNews(category);
        }
    }

    @Override
    public InfoRate getRate() throws Exception {
        try {
            return invoker.getRate();
        } catch (Exception ex) {
            return new ParseProvider().getRate();
        }
    }
}
