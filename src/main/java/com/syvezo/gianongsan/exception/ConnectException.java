/*
 * Unchecked marker exception with no message or cause; only its type carries meaning.
 */
package com.syvezo.gianongsan.exception;

public class ConnectException extends RuntimeException {
    private static final long serialVersionUID = 6932142786767539766L;

    public ConnectException() {
        super();
    }
}
