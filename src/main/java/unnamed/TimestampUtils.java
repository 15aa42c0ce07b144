/*
 * Formats the current time as year-month-day hours:minutes:seconds in the default time zone. It
 * uses one shared SimpleDateFormat built with the default locale when the class loads. The
 * constructor only calls getContentResolver and keeps nothing.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampUtils {
    public static SimpleDateFormat timestampFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public TimestampUtils(Context context) {
        context.getContentResolver();
    }

    public  static String currentTimestamp() {
        Date date = new Date();
        return TimestampUtils.timestampFormat.format(date);
    }
}
