/*
 * Chooses a content type and a deferred body writer from the runtime type of a value: byte arrays,
 * files and streams go out as octet-stream, boxed primitives and strings as UTF-8 text, and
 * anything else as JSON through the given parser. Nothing is written until write is called, which
 * hands the output stream to the chosen writer.
 */
package com.telrorex.restclient;

import com.telrorex.parser.IJsonParser;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ObjectWriter
{
	private String contentType;
	private IWritable writable;

	public String getContentType()
	{
		return contentType;
	}

	public ObjectWriter(Object value, IJsonParser jsonParser)
	{
		// A null value gets a text content type but no writer, so write sends an empty body.
		if (value == null)
		{
			contentType = "text/plain; charset=UTF-8";
			writable = null;
		}
		else if (value instanceof byte[])
		{
			contentType = "application/octet-stream";
			writable = new IWritable()
			{
				@Override
				public void write(DataOutputStream writer) throws IOException
				{
					byte[] bytes = (byte[])value;
					writer.write(bytes, 0, bytes.length);
				}
			};
		}
		else if (value instanceof File)
		{
			contentType = "application/octet-stream";
			writable = new IWritable()
			{
				@Override
				public void write(DataOutputStream writer) throws IOException
				{
					// Opens the file anew on each write; writeInputStream closes it afterwards.
					writeInputStream(new FileInputStream((File)value), writer);
				}
			};
		}
		else if (value instanceof InputStream)
		{
			contentType = "application/octet-stream";
			writable = new IWritable()
			{
				@Override
				public void write(DataOutputStream writer) throws IOException
				{
					// The caller's stream is read to its end and then closed, so it cannot be
					// written a second time.
					writeInputStream((InputStream)value, writer);
				}
			};
		}
		else if ((value instanceof Long)
				|| (value instanceof Integer)
				|| (value instanceof Character)
				|| (value instanceof Byte)
				|| (value instanceof Double)
				|| (value instanceof String)
				|| (value instanceof Short)
				|| (value instanceof Float)
				|| (value instanceof Boolean))
		{
			contentType = "text/plain; charset=UTF-8";
			writable = new IWritable()
			{
				@Override
				public void write(DataOutputStream writer) throws IOException
				{
					byte[] bytes = value.toString().getBytes("UTF8");
					writer.write(bytes, 0, bytes.length);
				}
			};
		}
		else
		{
			contentType = "application/json; charset=UTF-8";
			writable = new IWritable()
			{
				@Override
				public void write(DataOutputStream writer) throws IOException
				{
					// JSON conversion runs at write time, so a serialization failure surfaces as a
					// JsonParseException from write rather than from the constructor.
					byte[] bytes = jsonParser.toJson(value).getBytes("UTF8");
					writer.write(bytes, 0, bytes.length);
				}
			};
		}
	}

	public void write(DataOutputStream writer) throws IOException
	{
		if (writable != null)
		{
			writable.write(writer);
		}
	}

	public static void writeInputStream(InputStream input, DataOutputStream writer) throws IOException
	{
		try
		{
			byte[] buffer = new byte[1024];
			int count = 0;
			// Copies in chunks of at most 1024 bytes until read reports end of stream.
			while ((count = input.read(buffer, 0, buffer.length)) > 0)
			{
				writer.write(buffer, 0, count);
			}
		}
		finally
		{
			// Closes the input even when reading or writing throws.
			input.close();
		}
	}

	private interface IWritable
	{
		void write(DataOutputStream writer) throws IOException;
	}
}
