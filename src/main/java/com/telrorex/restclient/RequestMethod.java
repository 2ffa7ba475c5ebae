/*
 * Lists seven HTTP request methods.
 */
package com.telrorex.restclient;

public enum RequestMethod
{
	GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS
}
