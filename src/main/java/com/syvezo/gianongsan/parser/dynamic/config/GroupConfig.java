package com.syvezo.gianongsan.parser.dynamic.config;

import java.util.List;
import java.util.Map;

/**
 * One repeated block of a page: the result array is stored under "key"; "path" selects the
 * containers, "itemPath" the items inside each; every item gets the "fields" and then the
 * "defaultFields".
 */
public class GroupConfig {
    private String key;
    private String path;
    private String itemPath;
    private List<FieldConfig> fields;
    private Map<String, String> defaultFields;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String itemPath) {
        this.itemPath = itemPath;
    }

    public List<FieldConfig> getFields() {
        return fields;
    }

    public void setFields(List<FieldConfig> fields) {
        this.fields = fields;
    }

    public Map<String, String> getDefaultFields() {
        return defaultFields;
    }

    public void setDefaultFields(Map<String, String> defaultFields) {
        this.defaultFields = defaultFields;
    }
}
