/*
 * Stores one value per app-private file as JSON. save serialises through GNSJsonParser and writes
 * UTF-8 bytes, replacing the file's contents. load and loadList read the whole file back and hand
 * the text to the parser as a single object or as a list of the given class.
 */
package com.syvezo.gianongsan.data;

import android.content.Context;

import com.telrorex.parser.IJsonParser;
import com.syvezo.gianongsan.api.parser.GNSJsonParser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileDataProvider<T> implements IDataProvider<T> {

    protected String filename;

    private IJsonParser jsonParser;

    private Context context;

    public FileDataProvider(Context context, String fileName) {
        this.context = context;
        this.filename = fileName;
        jsonParser = new GNSJsonParser();
    }

    @Override
    public void save(T data) throws Exception {
        String text = jsonParser.toJson(data);
        writeFile(text);
    }

    @Override
    public T load(Class clazz) throws Exception {
        String text = readFile();
        // The unchecked cast relies on clazz matching T; a mismatch surfaces later as a
        // ClassCastException where the caller uses the value.
        return (T) jsonParser.toObject(text, clazz);
    }

    @Override
    public T loadList(Class clazz) throws Exception {
        String text = readFile();
        return (T) jsonParser.toList(text, clazz);
    }

    private void writeFile(String text) throws IOException {
        try (FileOutputStream file = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
            byte[] bytes = text.getBytes("UTF8");
            file.write(bytes, 0, bytes.length);
        }
    }

    private String readFile() throws IOException {
        StringBuilder text = new StringBuilder();
        FileInputStream file = context.openFileInput(filename);
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(file, "UTF-8"));

        // Lines are appended with no separator, so the parser gets the file's text without its
        // line breaks.
        String line = streamReader.readLine();
        while (line != null) {
            text.append(line);
            line = streamReader.readLine();
        }
        streamReader.close();

        return text.toString();
    }
}
