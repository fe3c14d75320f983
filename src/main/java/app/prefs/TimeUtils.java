package app.prefs;

import java.util.Calendar;

public class TimeUtils {
    public static long now() {
        return System.currentTimeMillis();
    }

    /** The current time in seconds. */
    public static long getTimestamp() {
        // Integer division truncates, so 1999 ms gives 1 s.
        return System.currentTimeMillis() / 1000;
    }

    /** The local hour of day of a time in milliseconds. */
    public static int getHour(long millis) {
        // The hour follows the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
