package com.telrorex.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates to and from text with SimpleDateFormat patterns, in the device's time zone. Text from
 * pages and feeds is read with English names (Locale.US) for days, months and AM/PM; dates shown
 * to the user use the device's locale.
 */
public class DateUtils {

    /**
     * "" for a null date.
     */
    public static String dateToString(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * The date that the start of the text gives in the format, or null when the text is null or
     * does not parse. For example "05/12/2019" with "dd/MM/yyyy" gives 5 December 2019.
     */
    public static Date stringToDate(String text, String format) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.US).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The first match of the regex in the text that parses in the format, or null when none does.
     */
    public static Date dateInText(String text, String regex, String format) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            Date date = stringToDate(matcher.group(), format);
            if (date != null) {
                return date;
            }
        }
        return null;
    }
}
