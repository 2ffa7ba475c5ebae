/*
 * Wraps a finished HttpURLConnection response: the constructor reads the status code and picks the
 * body stream, and the other methods expose headers, decode the body as text or typed values, or
 * copy it to a file or stream. Every typed accessor goes through asString, which reads the body
 * once with the charset named by the response and caches the text, so repeated calls reuse it. The
 * body stream is drained once: writeToStream consumes it and then calls close, which also
 * disconnects, so reading text and copying the stream are alternatives rather than successive
 * steps.
 */
package com.telrorex.restclient;

import android.annotation.SuppressLint;

import com.telrorex.parser.IJsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class RestResult {
    
    private HttpURLConnection conn;
    private int statusCode;
    private InputStream inputStream;
    private String resultStr;
    private IJsonParser jsonParser;
    
    public RestResult(HttpURLConnection conn, IJsonParser jsonParser) throws IOException {
        this.conn = conn;
        this.jsonParser = jsonParser;
        // If the first getResponseCode call throws, it is tried once more; a second IOException
        // leaves the constructor.
        try {
            this.statusCode = conn.getResponseCode();
        } catch (IOException ex) {
            this.statusCode = conn.getResponseCode();
        }
        // Any status other than 200 reads from the error stream first, including other 2xx codes
        // such as 201 or 204.
        if (this.statusCode != HttpURLConnection.HTTP_OK) {
            inputStream = conn.getErrorStream();
        } else {
            inputStream = conn.getInputStream();
        }
        // getErrorStream returns null when the server sent no error body, so fall back to the
        // normal input stream; for an error status (4xx, 5xx) that throws, so the stream stays null.
        if (inputStream == null && this.statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
            inputStream = conn.getInputStream();
        }
    }

    public int getStatusCode() {
        return this.statusCode;
    }
    
    public boolean isOk() {
        return this.statusCode == HttpURLConnection.HTTP_OK;
    }

    public Map<String, List<String>> getHeaders() {
        return this.conn.getHeaderFields();
    }
    
    public String getHeader(String name) {
        return this.conn.getHeaderField(name);
    }
    
    public String getContentType() {
        return this.conn.getContentType();
    }
    
    public int getContentLength() {
        return this.conn.getContentLength();
    }
    
    public boolean getAllowUserInteraction() {
        return this.conn.getAllowUserInteraction();
    }
    
    public String getContentEncoding() {
        return getContentEncoding(null);
    }
    
    @SuppressLint("DefaultLocale")
    public String getContentEncoding(String defaultVal) {
        String encoding = this.conn.getContentEncoding();
        // getContentEncoding gives the Content-Encoding header; when that is absent the charset
        // parameter of Content-Type is used instead. For "application/json; Charset=UTF-8" each
        // part is trimmed, the lowercased test matches "charset=", and "UTF-8" is returned in its
        // original case.
        if (encoding == null) {
            String contentType = conn.getContentType();
            if (contentType != null) {
                String[] values = contentType.split(";");
                for (String value : values) {
                    value = value.trim();
                    if (value.toLowerCase().startsWith("charset=")) {
                        return value.substring("charset=".length());
                    }
                }
            }
            // With no Content-Encoding and no charset parameter (or no Content-Type at all), the
            // caller's default is returned, which is null for the no-argument overload.
            return defaultVal;
        }
        return encoding;
    }
    
    public InputStream getInputStream() {
        return inputStream;
    }
    
    public <T> T parse(Class<T> type) throws IOException {
        String json = asString();
        return jsonParser.toObject(json, type);
    }
    
    public <T> List<T> toList(Class<T> elementType) throws IOException {
        String json = asString();
        return jsonParser.toList(json, elementType);
    }
    
    public <T> T[] toArray(Class<T> elementType) throws IOException {
        String json = asString();
        return jsonParser.toArray(json, elementType);
    }
    
    public int toInt() throws IOException {
        String value = asString();
        return Integer.parseInt(value);
    }
    
    public long toLong() throws IOException {
        String value = asString();
        return Long.parseLong(value);
    }

    public double toDouble() throws IOException {
        String value = asString();
        return Double.parseDouble(value);
    }
    
    public float toFloat() throws IOException {
        String value = asString();
        return Float.parseFloat(value);
    }
    
    public char toCharacter() throws IOException {
        String value = asString();
        // An empty body makes charAt(0) throw StringIndexOutOfBoundsException; for a longer body
        // only the first character is returned.
        return value.charAt(0);
    }
    
    public boolean toBoolean() throws IOException {
        String value = asString();
        // Boolean.parseBoolean never throws: only "true" in any case gives true, and any other
        // text gives false.
        return Boolean.parseBoolean(value);
    }
    
    public short toShort() throws IOException {
        String value = asString();
        return Short.parseShort(value);
    }
    
    public byte toByte() throws IOException {
        String value = asString();
        return Byte.parseByte(value);
    }
    
    public String asString() throws IOException {
        // UTF-8 is used when the response names no encoding.
        String contentEncoding = getContentEncoding("UTF-8");
        return readAsString(contentEncoding);
    }
    
    public String readAsString(String encoding) throws UnsupportedEncodingException, IOException {
        // The first successful read is cached, so later calls return that text even if they pass a
        // different encoding.
        if (resultStr != null) {
            return resultStr;
        }
        StringBuilder strBuf = new StringBuilder();
        char[] buf = new char[2048];
        int length;
        Reader reader = new InputStreamReader(inputStream, encoding);
        // read returns -1 at end of stream, which ends the loop; each pass appends up to 2048
        // decoded characters.
        while ((length = reader.read(buf, 0, 2048)) > 0) {
            strBuf.append(buf, 0, length);
        }
        this.resultStr = strBuf.toString();
        return resultStr;
    }
    
    public void writeToFile(String filePath) throws WriteException {
        File file = new File(filePath);
        writeToFile(file);
    }
    
    public void writeToFile(File file) throws WriteException {
        try {
            // The stream opened here is closed by writeToStream's finally block on both success
            // and failure.
            OutputStream outputStream = new FileOutputStream(file);
            writeToStream(outputStream);
        } catch (FileNotFoundException ex) {
            throw new WriteException("The output file not found, write to file failed!", ex);
        }
    }
    
    public void writeToStream(OutputStream out) throws WriteException {
        try {
            byte[] b = new byte[1024];
            int currentRead;
            while ((currentRead = inputStream.read(b)) > 0) {
                out.write(b, 0, currentRead);
            }
            out.flush();
        } catch (IOException ex) {
            throw new WriteException("Unnable to write response data to output stream!", ex);
        } finally {
            // The response and the output stream are both closed whatever happened, and a failure
            // while closing out is ignored, so a WriteException only reports copy failures.
            close();
            try {
                out.close();
            } catch (IOException ex) {}
        }
    }
    
    public void close() {
        // The connection is disconnected only when a body stream exists.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ex) {}
            conn.disconnect();
        }
    }
    
}
