/*
 * Unchecked marker exception; BaseFragment.onError shows the network error message for it.
 */
package com.syvezo.gianongsan.exception;

public class NoNetworkException extends RuntimeException {
    public NoNetworkException() {
        super();
    }
}
