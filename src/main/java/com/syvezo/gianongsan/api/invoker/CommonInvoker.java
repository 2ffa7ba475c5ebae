/*
 * Calls the configured API for category prices, news, exchange rates and app version data. Each
 * method builds a GET request through GNSInvoker.createInvoker, so every call carries the extra
 * request header. Each method then passes the result to a GNSInvoker handler, which throws
 * GNSApiException on a non-OK status and otherwise parses the body into the model type or list.
 */
package com.syvezo.gianongsan.api.invoker;

import android.content.Context;

import com.telrorex.restclient.RequestMethod;
import com.telrorex.restclient.RestClient;
import com.telrorex.restclient.RestResult;
import com.syvezo.gianongsan.api.model.InfoPrice;
import com.syvezo.gianongsan.api.model.InfoRate;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.api.model.Version;

import java.util.List;

public class CommonInvoker extends GNSInvoker {
  public CommonInvoker(Context context) {
    // An empty type makes makeUrl use the configured API URL as it is, with no path segment added.
    super(context, "");
  }

  public InfoPrice getPrice(int categoryId) throws Exception {
    RestClient.RestRequest request = this.createInvoker("getPrice", RequestMethod.GET)
        .addParameter("categoryId", categoryId);
    RestResult result = request.invoke();
    return this.handleResult(result, InfoPrice.class);
  }

  /**
   * The id is sent under the query name categoryId, the same name getPrice uses.
   */
  public List<News> getNews(int id) throws Exception {
    RestClient.RestRequest request = this.createInvoker("getNews", RequestMethod.GET)
        .addParameter("categoryId", id);
    RestResult result = request.invoke();
    return this.handleResultList(result, News.class);
  }

  public InfoRate getRate() throws Exception {
    // The endpoint name is getRateNew even though the method is getRate.
    RestClient.RestRequest request = this.createInvoker("getRateNew", RequestMethod.GET);
    RestResult result = request.invoke();
    return this.handleResult(result, InfoRate.class);
  }

  /**
   * The platform parameter is always the literal android; only appId varies.
   */
  public Version getVersion(String appId) throws Exception {
    RestClient.RestRequest request = this.createInvoker("getVersion", RequestMethod.GET)
        .addParameter("platform", "android").addParameter("appId", appId);
    RestResult result = request.invoke();
    return this.handleResult(result, Version.class);
  }
}
