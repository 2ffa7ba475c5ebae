package com.syvezo.gianongsan.api.exception;

/**
 * The API answered with a status other than 200. The message is that status code as text, for
 * example "404".
 */
public class GNSApiException extends Exception {
  private static final long serialVersionUID = 4611357318392615201L;

  public GNSApiException(String message) {
    super(message);
  }
}
