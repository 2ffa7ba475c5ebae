/*
 * Unchecked exception for encoding failures, carrying a message and optionally the underlying
 * cause.
 */
package com.telrorex.restclient;

public class EncodeException extends RuntimeException
{
	private static final long serialVersionUID = 2830144019530252595L;

	public EncodeException(String detailMessage)
	{
		super(detailMessage);
	}

	public EncodeException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}
}
