/*
 * Supplies price, news, rate, transaction and version data, pairing network fetches with an
 * on-device cache. Price, news and rate go through a DataProvider chosen once in the constructor.
 * Each of those fetches, and the transaction fetch, saves the fresh result under a fixed cache key
 * before returning it, and the matching getCache method reads that same key back. Transactions and
 * versions come from their own invokers, and version lookups are not cached.
 */
package com.syvezo.gianongsan.service;

import android.content.Context;

import com.syvezo.gianongsan.api.invoker.CommonInvoker;
import com.syvezo.gianongsan.api.invoker.TransactionInvoker;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.InfoRate;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.api.model.Transaction;
import com.syvezo.gianongsan.api.model.Version;
import com.syvezo.gianongsan.api.model.defination.DataMode;
import com.syvezo.gianongsan.application.Config;
import com.syvezo.gianongsan.data.CacheHelper;
import com.syvezo.gianongsan.service.data.DataProvider;
import com.syvezo.gianongsan.service.data.ParseProvider;
import com.syvezo.gianongsan.service.data.RestProvider;

import java.util.List;

public class GNSService {

    private Context context;
    private DataProvider dataProvider;

    public GNSService(Context context) {
        this.context = context;
        // The mode is read once per instance: API selects the REST provider, and any other mode
        // scrapes pages directly.
        if (DataMode.fromValue(Config.getInstance().getDataMode()) == DataMode.API) {
            dataProvider = new RestProvider(context);
        } else {
            dataProvider = new ParseProvider();
        }
    }

    //region gia ca
    public InfoPrice getCachePrice(int category) {
        // Cache keys append the category, so category 101 is stored as "price101"; getPrice writes
        // the same key.
        return new CacheHelper<InfoPrice>(context).load("price" + category, InfoPrice.class);
    }

    public void saveCachePrice(int category, InfoPrice price) {
        new CacheHelper<InfoPrice>(context).save("price" + category, price);
    }

    public InfoPrice getPrice(int category) throws Exception {
        InfoPrice infoPrice = dataProvider.getPrice(category);
        // The cache is written only after a successful fetch; if the provider throws, the earlier
        // cached value stays.
        saveCachePrice(category, infoPrice);
        return infoPrice;
    }
    //endregion

    //region news
    public List<News> getCacheNews(int category) {
        // Lists are loaded with loadList and the element class, because a generic List type
        // carries no element type at runtime.
        return new CacheHelper<List<News>>(context).loadList("news" + category, News.class);
    }

    public void saveCacheNews(List<News> newsList, int category) {
        new CacheHelper<List<News>>(context).save("news" + category, newsList);
    }

    public List<News> getNews(int category) throws Exception {
        List<News> newsList = dataProvider.getNews(category);
        saveCacheNews(newsList, category);
        return newsList;
    }
    //endregion

    //region transactions
    public List<Transaction> getCacheTransaction() {
        return new CacheHelper<List<Transaction>>(context).loadList("transaction", Transaction.class);
    }

    public void saveCacheTransaction(List<Transaction> transactionList) {
        new CacheHelper<List<Transaction>>(context).save("transaction", transactionList);
    }

    public List<Transaction> getTransactions() throws Exception {
        // Transactions always come from this invoker, whatever data mode is set.
        TransactionInvoker transactionInvoker = new TransactionInvoker();
        List<Transaction> transactions = transactionInvoker.getTransaction();
        saveCacheTransaction(transactions);
        return transactions;
    }
    //endregion

    //region rate
    public InfoRate getCacheRate() {
        return new CacheHelper<InfoRate>(context).load("rate", InfoRate.class);
    }

    public void saveCacheRate(InfoRate rate) {
        new CacheHelper<InfoRate>(context).save("rate", rate);
    }

    public InfoRate getRate() throws Exception {
        InfoRate rate = dataProvider.getRate();
        saveCacheRate(rate);
        return rate;
    }
    //endregion

    //region get version info
    public Version getLatestVersion(String appName) throws Exception {
        CommonInvoker commonInvoker = new CommonInvoker(context);
        return commonInvoker.getVersion(appName);
    }
    //endregion
}
