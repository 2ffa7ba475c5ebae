/*
 * Implements the JSON contract with one Jackson mapper set up in the constructor and shared by
 * every call. Each method wraps any failure in the unchecked parse exception with its cause, and
 * toArray reuses toList before copying into a typed array.
 */
package com.telrorex.parser;

import com.telrorex.parser.exception.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.lang.reflect.Array;
import java.util.List;

public class JacksonParser implements IJsonParser
{
	protected ObjectMapper mapper = null;

	public JacksonParser()
	{
		mapper = new ObjectMapper();
		// Skips JSON fields that have no matching property instead of failing, so extra keys in
		// the input are ignored.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	@Override
	public <T> List<T> toList(String json, Class<T> clazz)
	{
		TypeFactory typeFactory = TypeFactory.defaultInstance();
		// Builds List<clazz> as a runtime type, since a plain List class cannot carry the element
		// type past erasure.
		CollectionType type = typeFactory.constructCollectionType(List.class, clazz);
		List<T> results = null;

		try
		{
			results = mapper.readValue(json, type);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new JsonParseException("Unnable to parse json string to list/array!", e);
		}

		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] toArray(String json, Class<T> clazz)
	{
		List<T> list = toList(json, clazz);
		// Array.newInstance makes an array whose runtime component type is clazz, e.g. a String[3]
		// for three parsed strings, so the unchecked cast holds.
		T[] tArray = (T[])Array.newInstance(clazz, list.size());
		list.toArray(tArray);

		return tArray;
	}

	@Override
	public <T> T toObject(String json, Class<T> clazz)
	{
		try
		{
			return mapper.readValue(json, clazz);
		}
		catch (Exception e)
		{
			throw new JsonParseException("Unnable to parse json string to object!", e);
		}
	}

	@Override
	public String toJson(Object value)
	{
		try
		{
			return mapper.writeValueAsString(value);
		}
		catch (Exception e)
		{
			throw new JsonParseException("Can not parse object to Json!", e);
		}
	}
}
