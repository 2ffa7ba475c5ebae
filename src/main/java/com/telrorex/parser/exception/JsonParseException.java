/*
 * Unchecked exception for JSON conversion failures, carrying a message and optionally the
 * underlying cause.
 */
package com.telrorex.parser.exception;

public class JsonParseException extends RuntimeException
{
	private static final long serialVersionUID = 2055998236103765300L;

	public JsonParseException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}

	public JsonParseException(String detailMessage)
	{
		super(detailMessage);
	}
}
