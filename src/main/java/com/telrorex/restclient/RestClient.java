package com.telrorex.restclient;

import com.telrorex.parser.IJsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends requests to one base URL over HttpURLConnection. Each request goes to the base URL itself
 * or to "base/name", with its parameters appended as a URL-encoded query.
 */
public class RestClient
{
	/**
	 * Connect and read timeouts, in milliseconds.
	 */
	private static final int TIME_OUT = 60 * 1000;

	private final String url;
	private final IJsonParser jsonParser;

	public RestClient(String url, IJsonParser jsonParser)
	{
		this.url = url;
		this.jsonParser = jsonParser;
	}

	/**
	 * A request to "base/invokeName"; an empty or null name means the base URL itself.
	 */
	public RestRequest createInvoker(String invokeName, RequestMethod method)
	{
		String requestUrl = (invokeName == null || invokeName.isEmpty()) ? url : url + '/' + invokeName;
		return new RestRequest(requestUrl, method);
	}

	public RestRequest createInvoker(RequestMethod method)
	{
		return createInvoker(null, method);
	}

	/**
	 * One request; the add methods return it so that calls can be chained.
	 */
	public class RestRequest
	{
		private final String requestUrl;
		private final RequestMethod method;
		private final Map<String, String> parameters = new LinkedHashMap<>();
		private final Map<String, String> headers = new LinkedHashMap<>();

		private RestRequest(String requestUrl, RequestMethod method)
		{
			this.requestUrl = requestUrl;
			this.method = method;
		}

		/**
		 * The value is sent as its text; a later value for the same name replaces the earlier one.
		 */
		public RestRequest addParameter(String name, Object value)
		{
			parameters.put(name, String.valueOf(value));
			return this;
		}

		public RestRequest addHeader(String name, String value)
		{
			headers.put(name, value);
			return this;
		}

		/**
		 * Connects and waits for the status line; the body is read through the result.
		 */
		public RestResult invoke() throws IOException
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(buildUrl()).openConnection();
			connection.setRequestMethod(method.name());
			connection.setConnectTimeout(TIME_OUT);
			connection.setReadTimeout(TIME_OUT);
			for (Map.Entry<String, String> header : headers.entrySet())
			{
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			return new RestResult(connection, jsonParser);
		}

		/**
		 * Appends the query with '?', or with '&' when the URL already has a query.
		 */
		private String buildUrl()
		{
			if (parameters.isEmpty())
			{
				return requestUrl;
			}
			StringBuilder sb = new StringBuilder(requestUrl);
			char separator = requestUrl.indexOf('?') >= 0 ? '&' : '?';
			for (Map.Entry<String, String> parameter : parameters.entrySet())
			{
				sb.append(separator).append(encode(parameter.getKey())).append('=').append(encode(parameter.getValue()));
				separator = '&';
			}
			return sb.toString();
		}

		private String encode(String text)
		{
			try
			{
				return URLEncoder.encode(text, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new EncodeException("Unable to URL-encode " + text, e);
			}
		}
	}
}
