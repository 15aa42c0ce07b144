package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the rate-us dialog: the context check and the date formats of its RateUsPrefs keys
 * (day dates and the start date-time), parsed back to dates and shifted by whole days.
 */
public class AppUtils2 {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(RateUsPrefs.DATE_PATTERN, Locale.ENGLISH);
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(RateUsPrefs.DATE_TIME_PATTERN, Locale.ENGLISH);
    public static final Calendar calendar = Calendar.getInstance();

    public static boolean isValidContext(Context context) {
        return AppUtils.isContextAlive(context);
    }

    /** A day date as written with dateFormat; null when empty or unreadable. */
    public static Date parseDate(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A date-time as written with dateTimeFormat; null when empty or unreadable. */
    public static Date parseDateTime(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return null;
        }
        try {
            return dateTimeFormat.parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date moved on by the given number of days; null for a null date. */
    public static Date shiftDate(int days, Date date) {
        if (date == null) {
            return null;
        }
        Calendar shifted = Calendar.getInstance();
        shifted.setTime(date);
        shifted.add(Calendar.DAY_OF_MONTH, days);
        return shifted.getTime();
    }
}
