/*
 * JacksonParser subclass that registers a named SimpleModule on the inherited mapper. BaseInvoker
 * shares one instance across all REST clients.
 */
package com.syvezo.gianongsan.api.parser;

import com.telrorex.parser.JacksonParser;
import com.fasterxml.jackson.databind.module.SimpleModule;

public class GNSJsonParser extends JacksonParser {
  public GNSJsonParser() {
    SimpleModule module = new SimpleModule("GNSJsonParser");
    mapper.registerModule(module);
  }
}
