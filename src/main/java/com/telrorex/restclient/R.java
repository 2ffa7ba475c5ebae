package com.telrorex.restclient;

public final class R
{
	private R()
	{
	}
}
