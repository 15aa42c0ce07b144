package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks whether a row exists in an ads table, and stamps row times.
 */
public class AdsRepository {
    public ContentResolver contentResolver;

    public AdsRepository(Context context) {
        if (context != null) {
            this.contentResolver = context.getContentResolver();
        }
    }

    // True when a row of the uri's table has column = value.
    public boolean exists(Uri uri, String[] projection, String column, long value) {
        if (contentResolver == null || uri == null) {
            return false;
        }
        Cursor cursor = contentResolver.query(uri, projection, column + " = ?", new String[]{String.valueOf(value)}, null);
        if (cursor == null) {
            return false;
        }
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
