package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs when a picked media item was taken or added, from the picker's timestamp in milliseconds.
 */
public class MediaLogger {
    public static final String TAG = "MediaLogger";

    public static void logDuration(long timestamp) {
        if (timestamp <= 0) {
            Log.d(TAG, "picked media: no timestamp");
            return;
        }
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timestamp));
        long ageSeconds = (System.currentTimeMillis() - timestamp) / 1000L;
        Log.d(TAG, "picked media from " + date + " (" + ageSeconds + " s ago)");
    }
}
