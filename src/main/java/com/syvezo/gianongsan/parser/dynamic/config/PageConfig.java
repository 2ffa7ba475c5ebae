package com.syvezo.gianongsan.parser.dynamic.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What DynamicParser reads from one page, read from JSON such as VangParser's config: the page
 * "url", request "headers", "defaultFields" copied into the result, top-level "fields", and
 * "groups" that each become an array in the result.
 */
public class PageConfig {
    private String url;
    private Map<String, String> headers;
    private Map<String, String> defaultFields;
    private List<FieldConfig> fields;
    // A page without groups gives no arrays rather than failing.
    private List<GroupConfig> groups = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getDefaultFields() {
        return defaultFields;
    }

    public void setDefaultFields(Map<String, String> defaultFields) {
        this.defaultFields = defaultFields;
    }

    public List<FieldConfig> getFields() {
        return fields;
    }

    public void setFields(List<FieldConfig> fields) {
        this.fields = fields;
    }

    public List<GroupConfig> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupConfig> groups) {
        this.groups = groups;
    }
}
