/*
 * Reads and writes rows of TextToSpeech_table through the helper's writable database. getAll turns
 * each row into a Recording, and insert adds a Recording as a new row. The ARTIST column holds the
 * Recording's data value in both directions.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class TextToSpeechRepository {
    public TextToSpeechDbHelper dbHelper;

    public TextToSpeechRepository(Context context) {
        this.dbHelper = new TextToSpeechDbHelper(context);
        new Recording();
    }

    public List<Recording> getAll() {
        List<Recording> arrayList = new ArrayList();
        Cursor rawQuery = null;
        try {
            rawQuery = this.dbHelper.getWritableDatabase().rawQuery("SELECT  * FROM TextToSpeech_table", null);
            // A null cursor, an empty cursor or a failed move to the first row gives an empty
            // list.
            if (!(rawQuery == null || rawQuery.getCount() <= 0 || !rawQuery.moveToFirst())) {
                do {
                    Recording recording = new Recording();
                    // getColumnIndex returns -1 for a missing column, and reading index -1 throws,
                    // which the catch below turns into the list read so far.
                    recording.setTitle(rawQuery.getString(rawQuery.getColumnIndex("TITLE")));
                    recording.setData(rawQuery.getString(rawQuery.getColumnIndex("ARTIST")));
                    recording.setUpdateTime(rawQuery.getString(rawQuery.getColumnIndex("UPDATE_TIME")));
                    recording.setId(rawQuery.getLong(rawQuery.getColumnIndex("ID")));
                    arrayList.add(recording);
                } while (rawQuery.moveToNext());
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("size");
            stringBuilder.append(arrayList);
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        } finally {
            // The finally block closes the cursor on both the normal path and the exception path.
            if (rawQuery != null) {
                rawQuery.close();
            }
        }
    }

    public long insert(Recording recording) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("TITLE", recording.getTitle());
        contentValues.put("ARTIST", recording.getData());
        // The create and update times come from two separate timestamp calls.
        contentValues.put("CREATE_TIME", TimestampUtils.currentTimestamp());
        contentValues.put("UPDATE_TIME", TimestampUtils.currentTimestamp());
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return this.dbHelper.getWritableDatabase().insert("TextToSpeech_table", null, contentValues);
    }
}
