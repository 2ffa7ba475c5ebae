package com.syvezo.gianongsan.parser.dynamic.config;

/**
 * One value to extract: stored under "field", taken from the first element matching the CSS
 * "path" (its text, or its "attr" when given), cut by "regex"'s first group, and read as "type"
 * (string, int, float, double, date; a date with "format").
 */
public class FieldConfig {
    private String field;
    private String type;
    private String path;
    private String attr;
    private String regex;
    private String format;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public String toString() {
        // DynamicParser logs this when a field fails.
        return "FieldConfig{field=" + field + ", type=" + type + ", path=" + path + ", attr=" + attr
                + ", regex=" + regex + ", format=" + format + "}";
    }
}
