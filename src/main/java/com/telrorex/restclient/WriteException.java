/*
 * IOException subtype that RestResult throws when copying a response body to a file or stream
 * fails, with or without a cause.
 */
package com.telrorex.restclient;

import java.io.IOException;

public class WriteException extends IOException {
    private static final long serialVersionUID = -6239055183985605344L;
    public WriteException(String msg, Throwable t) {
        super(msg, t);
    }
    
    public WriteException(String msg) {
        super(msg);
    }
}
