package com.talleno.propertycloud.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the car screens show and send them: "yyyy-MM-dd HH:mm:ss" in the device's time zone.
 */
public class DateFormatter {
    /**
     * The screens and the server both depend on this pattern. format and parse must stay in step.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** Epoch milliseconds as date and time. */
    public static String format(long time) {
        // A new formatter is made for each call because SimpleDateFormat keeps state between
        // calls. It uses the device's default time zone.
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(time));
    }

    /**
     * A time or value the server sent as text: epoch-millisecond digits are shown as date and
     * time, null as "", anything else as it came.
     */
    public static String format(String value) {
        if (value == null) {
            return "";
        }
        // Digit strings shorter than ten characters stay as they are. For example, "42" is shown
        // as "42".
        if (value.length() >= 10 && TextUtils.isDigitsOnly(value)) {
            try {
                // Digits past the range of a long make parseLong fail. Then the text is shown as
                // it came.
                return format(Long.parseLong(value));
            } catch (NumberFormatException e) {
                return value;
            }
        }
        return value;
    }

    /** The current time in the given pattern. */
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Date and time text back to a Date; null when the text is not in that form. */
    public static Date parse(String text) {
        try {
            // parse reads from the start and ignores anything after the seconds.
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether now lies between the two epoch-millisecond times, both included. */
    public static boolean isWithinPeriod(long start, long end) {
        long now = System.currentTimeMillis();
        // Both ends count. When start is after end, the result is always false.
        return start <= now && now <= end;
    }
}
