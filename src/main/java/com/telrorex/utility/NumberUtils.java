/*
 * Formats Double values with DecimalFormat patterns, the currency patterns taken from string
 * resources, and parses entered number text. When formatting or parsing fails it returns a
 * fallback (empty string, 0 or a caller default) instead of throwing.
 */
package com.telrorex.utility;

import android.content.Context;

import java.text.DecimalFormat;

public class NumberUtils {
    
    public static String formatDecimal(Double value, String format) {
        try {
            DecimalFormat df = new DecimalFormat(format);
            return df.format(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    public static String formatDecimal(Double value, Context context) {
        return formatDecimal(value, context.getString(R.string.format_currency));
    }
    
    public static String formatDecimalWithSign(Double value, Context context) {
        // Zero is formatted with the plain currency pattern, so it shows no sign; other values use
        // the signed pattern.
        if (value == 0)
            return formatDecimal(value, context);
        else
            return formatDecimal(value, context.getString(R.string.format_currency_with_sign));
    }
    
    public static float stringToFloat(String text) {
        if (StringUtils.isEmpty(text)) {
            return 0f;
        }
        try {
            // Plus signs, commas and dots are all removed before parsing, so "1,234.5" becomes
            // 12345 and "1.5" becomes 15.
            text = text.replace("+", "")
                       .replace(",", "")
                       .replace(".", "");
            return Float.parseFloat(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0f;
    }
    
    public static double stringToDouble(String text) {
        if (StringUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Unlike stringToFloat, the dot is kept here, so "+1,234.5" parses as 1234.5.
            text = text.replace("+", "")
                       .replace(",", "");
            return Double.parseDouble(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0d;
    }
    
    /**
     * A null val throws NullPointerException, which is caught and defaultValue returned.
     */
    public static double tryParseDouble(String val, double defaultValue) {
        try {
            return Double.parseDouble(val.replace(",", ""));
        } catch (Exception ex) {
            ex.printStackTrace();
            return defaultValue;
        }
    }
    
}
