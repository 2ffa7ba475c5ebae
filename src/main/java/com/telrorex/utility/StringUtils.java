package com.telrorex.utility;

public class StringUtils {

    /**
     * True for null and for "", not for blank text such as " ".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
