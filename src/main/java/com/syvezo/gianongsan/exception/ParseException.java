/*
 * Unchecked marker exception with no message or cause; only its type carries meaning.
 */
package com.syvezo.gianongsan.exception;

public class ParseException extends RuntimeException {
    private static final long serialVersionUID = 7546625837608913748L;

    public ParseException() {
        super();
    }
}
