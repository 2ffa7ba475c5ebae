/*
 * Declares conversions from JSON text to lists, arrays or single objects of a given class, and
 * from any value back to JSON text.
 */
package com.telrorex.parser;

import com.telrorex.parser.exception.JsonParseException;

import java.util.List;

public interface IJsonParser
{
	<T> List<T> toList(String json, Class<T> clazz) throws JsonParseException;
	<T> T[] toArray(String json, Class<T> clazz) throws JsonParseException;
	<T> T toObject(String json, Class<T> clazz) throws JsonParseException;
	String toJson(Object value) throws JsonParseException;
}
