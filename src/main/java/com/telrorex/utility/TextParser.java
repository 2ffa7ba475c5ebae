/*
 * Collects every match of a regular expression in a text through a fluent chain. pattern sets the
 * regex, parse compiles it and stores all whole matches, and first, last and all read that stored
 * list; each parse replaces the previous results.
 */
package com.telrorex.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextParser {
    private String  regex;
    private List<String> results;
    
    public static TextParser getInstance() {
        return new TextParser();
    }
    
    public TextParser pattern(String regex) {
        this.regex = regex;
        return this;
    }
    
    public TextParser parse(String input) {
        results = new ArrayList<String>();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);
        // For pattern "\d+" and input "a12b3" this stores "12" and then "3", so first gives "12"
        // and last gives "3".
        while (m.find()) {
            results.add(m.group());
        }
        
        return this;
    }
    
    public String first() {
        // Returns null both before any parse and when the last parse found no match.
        if (results == null || results.size() <= 0) {
            return null;
        }
        return results.get(0);
    }
    
    public String last() {
        if (results == null || results.size() <= 0) {
            return null;
        }
        return results.get(results.size() - 1);
    }
    
    public List<String> all() {
        // Null until parse has run; after that it may be an empty list.
        return results;
    }
}
