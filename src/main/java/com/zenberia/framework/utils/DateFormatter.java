package com.zenberia.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private DateFormatter() {
    }

    /** The day of the date, as "yyyy-MM-dd". */
    public static String format(Date date) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(date);
    }

    public static String formatDate(Date date) {
        return format(date);
    }

    /** Parses the text with the pattern; a text that does not parse gives the epoch. */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    /** Calendar days from the given time to today; 0 on the same day. */
    public static long daysSince(long millis) {
        // Rounded, so that a day of 23 or 25 hours still counts as one.
        return Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(millis)) / (24d * 60 * 60 * 1000));
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
