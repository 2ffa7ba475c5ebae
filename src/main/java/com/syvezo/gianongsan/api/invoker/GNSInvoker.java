/*
 * Shared base for invokers that target the API URL from remote config. The URL is read once in the
 * constructor, so a config value activated later does not change invokers that already exist.
 * createInvoker adds a header to each request. The handleResult variants check the status and then
 * parse the body as one object, a string or a list, or only check the status.
 */
package com.syvezo.gianongsan.api.invoker;

import android.content.Context;

import com.telrorex.restclient.RequestMethod;
import com.telrorex.restclient.RestClient;
import com.telrorex.restclient.RestResult;
import com.syvezo.gianongsan.api.exception.GNSApiException;
import com.syvezo.gianongsan.application.Config;

import java.util.List;

public abstract class GNSInvoker extends BaseInvoker {
  public GNSInvoker(Context context, String type) {
    super(makeUrl(context, type));
  }

  private static String makeUrl(Context context, String type) {
    String url = Config.getInstance().getApiUrl();
    // For example, a base B with type price gives B/price, while an empty type gives B unchanged.
    return !"".equals(type) ? url + '/' + type : url;
  }

  protected RestClient.RestRequest createInvoker(String invokeName, RequestMethod method)
      throws Exception {
    RestClient.RestRequest request = restClient.createInvoker(invokeName, method);
    // Subclasses must build requests through this method rather than through restClient directly,
    // or the header is not sent.
    request.addHeader("X-Requested", "XMLHttpRequest");
    return request;
  }

  protected <T> T handleResult(RestResult result, Class<T> type) throws Exception {
    if (!result.isOk()) {
      throw this.handleError(result);
    } else {
      return result.parse(type);
    }
  }

  protected String handleResultString(RestResult result) throws Exception {
    if (!result.isOk()) {
      throw this.handleError(result);
    } else {
      return result.asString();
    }
  }

  protected <T> List<T> handleResultList(RestResult result, Class<T> type) throws Exception {
    if (!result.isOk()) {
      throw this.handleError(result);
    } else {
      return result.toList(type);
    }
  }

  /**
   * Checks the status only and discards the body, for calls whose response content is not needed.
   */
  protected void handleResult(RestResult result) throws Exception {
    if (!result.isOk()) {
      throw this.handleError(result);
    }
  }

  /**
   * Only the numeric status code becomes the exception message, for example 500 becomes "500"; the
   * response body is not included.
   */
  private Exception handleError(RestResult result) throws Exception {
    return new GNSApiException("" + result.getStatusCode());
  }
}
