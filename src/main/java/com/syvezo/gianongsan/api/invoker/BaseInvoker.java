/*
 * Base for the API callers: one JSON parser is built once for the class and shared, while each
 * instance wraps its own REST client for the URL it is given.
 */
package com.syvezo.gianongsan.api.invoker;

import com.telrorex.restclient.RestClient;
import com.syvezo.gianongsan.api.parser.GNSJsonParser;

public abstract class BaseInvoker {
  protected static final GNSJsonParser jsonParser;

  static {
    jsonParser = new GNSJsonParser();
  }

  protected RestClient restClient;

  public BaseInvoker(String apiUrl) {
    restClient = new RestClient(apiUrl, jsonParser);
  }
}
