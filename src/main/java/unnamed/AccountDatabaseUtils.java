package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Row look-ups over the app's content provider, and the time stamps written to the
 * created/updated columns.
 */
public class AccountDatabaseUtils {
    /**
     * Format of the DATETIME columns.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    public ContentResolver contentResolver;

    public AccountDatabaseUtils(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    public static String getCurrentDateTime() {
        synchronized (dateFormat) {
            return dateFormat.format(new Date());
        }
    }

    /**
     * Whether the table behind uri has a row whose column equals value (a number or a string).
     */
    public boolean exists(Uri uri, String[] projection, String column, Object value) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, projection, column + " = ?", new String[]{String.valueOf(value)}, null);
            return cursor != null && cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
