/*
 * Fetches a Setting with a plain GET on the URL it is given. Unlike the GNSInvoker calls, it adds
 * no header and checks no status before it parses the body.
 */
package com.syvezo.gianongsan.api.invoker;

import com.telrorex.restclient.RequestMethod;
import com.telrorex.restclient.RestClient;
import com.telrorex.restclient.RestResult;
import com.syvezo.gianongsan.api.model.Setting;

public class SettingInvoker extends BaseInvoker {
  public SettingInvoker(String url) {
    super(url);
  }

  public Setting getSetting() throws Exception {
    RestClient.RestRequest request = restClient.createInvoker(RequestMethod.GET);
    RestResult result = request.invoke();
    return result.parse(Setting.class);
  }
}
