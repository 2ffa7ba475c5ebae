/*
 * Scrapes one HTML page into a JSON object, driven by a PageConfig. parse fetches the page with
 * Jsoup and writes the page's default fields, then its top-level fields. For each configured group
 * it then collects the matching items into an array stored under the group's key. Each field is
 * found by a CSS selector and read from an attribute or text. A regex capture can narrow it, date
 * fields become epoch milliseconds, numeric fields lose commas, and each field value is stored as
 * a string or JSON null.
 */
package com.syvezo.gianongsan.parser.dynamic;

import android.util.Log;

import com.telrorex.utility.DateUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.syvezo.gianongsan.parser.dynamic.config.FieldConfig;
import com.syvezo.gianongsan.parser.dynamic.config.GroupConfig;
import com.syvezo.gianongsan.parser.dynamic.config.PageConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class DynamicParser {
    private PageConfig pageConfig;
    private static final int TIME_OUT = 20000;

    public DynamicParser(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }

    public JsonNode parse(Integer page) throws Exception {

        String url = pageConfig.getUrl();

        if (page != null) {
            // The page number is appended as text, so the URL must end where the number belongs;
            // e.g. a URL ending in "?p=" with page 2 becomes "?p=2". A null page leaves the URL
            // unchanged.
            url = url + page;
        }

        Document document = getHtmlDocument(url);
        ObjectNode objectNode = JsonNodeFactory.instance.objectNode();
        // Defaults are written first, so a configured field with the same key overwrites its
        // default.
        setFields(objectNode, pageConfig.getDefaultFields());

        if (pageConfig.getFields() != null) {
            parseFields(objectNode, pageConfig.getFields(), document);
        }

        for (GroupConfig groupConfig : pageConfig.getGroups()) {
            JsonNode jsonNode = parseGroup(groupConfig, document);
            objectNode.set(groupConfig.getKey(), jsonNode);
        }

        return objectNode;
    }

    private JsonNode parseGroup(GroupConfig groupConfig, Document document) {
        ArrayNode arrayNode = JsonNodeFactory.instance.arrayNode();
        try {
            // Every element matching the group path is searched for items, and items from all
            // matches go into one flat array. Any exception stops the scan, and the items
            // collected so far are returned.
            ArrayList<Element> groups = document.select(groupConfig.getPath());

            for (int i = 0; i < groups.size(); i++) {
                Element element = groups.get(i);
                ArrayList<Element> items = element.select(groupConfig.getItemPath());

                for (int j = 0; j < items.size(); j++) {
                    Element item = items.get(j);

                    ObjectNode objectNode = parseItem(groupConfig.getFields(), item);
                    if (objectNode != null) {
                        // Group defaults are applied after parsing, so here they override a parsed
                        // field with the same key.
                        setFields(objectNode, groupConfig.getDefaultFields());
                        arrayNode.add(objectNode);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return arrayNode;
    }

    private ObjectNode parseItem(List<FieldConfig> fields, Element item) {
        ObjectNode objectNode = JsonNodeFactory.instance.objectNode();
        parseFields(objectNode, fields, item);

        return objectNode;
    }

    private void parseFields(ObjectNode objectNode, List<FieldConfig> fields, Element elem) {

        for (FieldConfig fieldConfig : fields) {
            Object data = parseField(fieldConfig, elem);
            if (data != null) {
                // Results are stored through toString, so the numeric 0 returned for a blank
                // numeric field becomes the string "0".
                objectNode.put(fieldConfig.getField(), data.toString());
            } else {
                objectNode.putNull(fieldConfig.getField());
            }
        }
    }

    private Object parseField(FieldConfig fieldConfig, Element elem) {

        try {
            // If the selector matches nothing, first() yields null and the next access throws; the
            // catch below turns that into a null field.
            Element field = elem.select(fieldConfig.getPath()).first();
            String type = fieldConfig.getType();

            String content;
            if (fieldConfig.getAttr() != null) {
                content = field.attr(fieldConfig.getAttr());
            } else {
                content = field.text();
            }

            // Blank content gives 0 for the lowercase types int, float and double, and null for
            // any other type.
            if (content == null || content.trim().isEmpty()) {
                if (type.equals("int") || type.equals("float") || type.equals("double")) {
                    return 0;
                }
                return null;
            }

            //region parse regex
            String regex = fieldConfig.getRegex();
            if (regex != null) {
                // Group 1 of the first match replaces the content, e.g. "Price: 1,250" with regex
                // "([\d,]+)" gives "1,250". No match yields null.
                content = extractSubstring(content, regex);
            }
            //endregion

            //region Parse DateTime
            String format = fieldConfig.getFormat();
            if (format != null) {
                if ("date".equalsIgnoreCase(type)) {
                    // Date fields with a format are stored as epoch milliseconds in decimal text.
                    Date date = DateUtils.stringToDate(content, format);
                    content = String.valueOf(date.getTime());
                }
            }
            //endregion

            if (type.equalsIgnoreCase("int") || type.equalsIgnoreCase("integer") || type.equalsIgnoreCase("float") || type.equalsIgnoreCase("double")) {
                // Thousands separators are removed, so "1,250" becomes "1250". If the regex found
                // nothing, content is null here and the call throws, giving a null field.
                content = content.replace(",", "");
            }

            return content;

        } catch (Exception ex) {
            // A failure while reading a field is logged with its config and element, and the field
            // becomes null.
            ex.printStackTrace();
            Log.i("Parse", fieldConfig.toString());
            Log.i("Parse", elem.toString());
        }

        return null;
    }

    private void setFields(ObjectNode objectNode, Map<String, String> defaultFields) {
        if (defaultFields != null) {
            for (Map.Entry<String, String> entry : defaultFields.entrySet()) {
                objectNode.put(entry.getKey(), entry.getValue());
            }
        }
    }

    //region extract regex
    private String extractSubstring(String text, String regex) {
        // The regex must contain a capturing group, since group(1) below throws without one;
        // parseField catches that and stores null.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group(1); // Get the first captured group
        }
        return null; // If the pattern is not found
    }

    //endregion

    private Document getHtmlDocument(String url) throws IOException {
        Connection connection = Jsoup.connect(url);
        // Every configured header is added before the timeout is set and the GET is sent. A failed
        // fetch throws IOException out of parse.
        if (pageConfig.getHeaders() != null) {
            for (Map.Entry<String, String> entry : pageConfig.getHeaders().entrySet()) {
                connection.header(entry.getKey(), entry.getValue());
            }
        }
        connection.timeout(TIME_OUT);
        return connection.get();
    }
}
