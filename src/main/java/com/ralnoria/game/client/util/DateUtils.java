package com.ralnoria.game.client.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtils {
    /**
     * The server's time format.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * @param endTime "yyyy-MM-dd HH:mm:ss"
     * @return now - endTime in milliseconds: zero or more once endTime has passed, 0 when endTime
     * cannot be parsed
     */
    public static long getTimeDiff(String endTime) {
        try {
            return currentTimeMillis() - DATE_FORMAT.parse(endTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same as {@link #getTimeDiff(String)} in seconds, so it is negative while endTime is still
     * ahead; callers negate it to get the seconds left.
     */
    public static long secondsUntil(String endTime) {
        return getTimeDiff(endTime) / 1000;
    }

    /**
     * @return "mm:ss"
     */
    public static String formatSeconds(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
