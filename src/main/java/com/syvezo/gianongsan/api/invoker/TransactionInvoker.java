/*
 * Downloads coffee futures quotes from a fixed endpoint and converts them into app Transaction
 * models. getTransaction parses the response into the CoffeeTransaction types. It then calls
 * toTransaction once for the Robusta list and once for the Arabica list. toTransaction copies each
 * row and turns the text change fields into numbers.
 */
package com.syvezo.gianongsan.api.invoker;

import com.telrorex.restclient.RequestMethod;
import com.telrorex.restclient.RestClient;
import com.telrorex.restclient.RestResult;
import com.syvezo.gianongsan.api.invoker.model.CoffeeTransaction;
import com.syvezo.gianongsan.api.invoker.model.CoffeeTransactionDetail;
import com.syvezo.gianongsan.api.model.Transaction;
import com.syvezo.gianongsan.api.model.TransactionDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TransactionInvoker extends BaseInvoker {
  public TransactionInvoker() {
    // The query string selects the format and the file for each quote set; the response holds the
    // coffee_liffe, coffee_ice and brazil_coffee lists.
    super("https://giacaphe.com/quotes/quotes-update-ajax.php?format%5Bcoffee_liffe%5D=0&format%5Bcoffee_ice%5D=2&format%5Bstock_us%5D=0&files%5Bcoffee_liffe%5D=coffee_liffe&files%5Bcoffee_ice%5D=coffee_ice&files%5Bbrazil_coffee%5D=brazil_coffee&v1=true");
  }

  public List<Transaction> getTransaction() throws IOException {
    RestClient.RestRequest request = restClient.createInvoker(RequestMethod.GET)
      .addHeader("X-Requested-With", "XMLHttpRequest");
    RestResult result = request.invoke();

    // The status is not checked before parsing, and coffee.data and both lists must be present, or
    // the loops below fail with a NullPointerException.
    CoffeeTransaction coffee = result.parse(CoffeeTransaction.class);
    List<Transaction> listTransaction = new ArrayList<>();
    // The list order is fixed: Robusta first, then Arabica.
    listTransaction.add(toTransaction(coffee.data.coffee_liffe, "Robusta (sàn Liffe - London, Anh)"));
    listTransaction.add(toTransaction(coffee.data.coffee_ice, "Arabica (Sàn ICE - New York, Mỹ)"));
    return listTransaction;
  }

  private Transaction toTransaction(List<CoffeeTransactionDetail> transactionList, String name) {
    Transaction model = new Transaction();
    model.setName(name);
    List<TransactionDetails> details = new ArrayList<>();
    for(CoffeeTransactionDetail data: transactionList) {
      TransactionDetails detail = new TransactionDetails();
      detail.setMonth(data.Month);
      // Change arrives as text, so a value that is empty or not numeric throws
      // NumberFormatException out of getTransaction.
      detail.setChange(Double.parseDouble(data.Change));
      // The percent sign is removed before parsing, for example "-1.25%" becomes -1.25.
      detail.setPtcChange(Double.parseDouble(data.PtcChange.replace("%", "")));
      detail.setLast(data.Last);
      detail.setVolume(data.Volume);
      details.add(detail);
    }
    model.setDetails(details);
    return model;
  }
}
