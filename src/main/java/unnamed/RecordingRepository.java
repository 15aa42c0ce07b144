/*
 * Keeps the recording list in the Recording_table SQLite table consistent with the files on disk.
 * getRecordings reads every row newest first and turns each row whose file is usable into a
 * RecordingItem. A row is dropped when its file is missing or, on Android Q and later, FileUtils3
 * reports a restricted path. After the scan, the dropped rows' ids go to deleteRows3, which
 * removes them.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordingRepository {

    public RecordingDbHelper dbHelper;
    public Context context;

    public RecordingRepository(Context context) {
        this.context = context;
        dbHelper = new RecordingDbHelper(context);

        RecordingItem recordingItem = new RecordingItem();
    }

    /**
     * Joins the ids with ", " into one IN clause, so [3, 7] becomes "delete from Recording_table
     * where ID IN (3, 7)". It opens a writable database and closes it afterwards.
     */
    public final void deleteRows3(ArrayList<Integer> ids) {
        String deleteRowCount = "deleteRows()" + ids;

        String list = TextUtils.join(", ", ids);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from Recording_table where ID IN (" + list + ")");
        db.close();
    }

    /**
     * Every Throwable is caught and printed, so the method never throws; it returns whatever items
     * were collected before the failure.
     */
    public List<RecordingItem> getRecordings() {
        List<RecordingItem> recordingList = new ArrayList<RecordingItem>();
        Cursor c = null;

        try {
            ArrayList<Integer> deleteIds = new ArrayList<>();
            String selectQuery = "SELECT  * FROM Recording_table ORDER BY CREATE_TIME DESC";

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            c = db.rawQuery(selectQuery, null);

            // An empty table skips both the loop and the cleanup delete.
            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        RecordingItem recordingItem = new RecordingItem();

                        String filPath = c.getString(c.getColumnIndex("PATH"));
                        File file = new File(filPath);

                        // A missing file marks the row for deletion instead of producing an item.
                        if (!file.exists()) {
                            deleteIds.add(c.getInt(c.getColumnIndex("ID")));
                        } else if (file.exists() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                && FileUtils3.isRestrictedPath(file.getAbsolutePath(), new FileStorage(context))) {
                            deleteIds.add(c.getInt(c.getColumnIndex("ID")));
                        } else {
                            recordingItem.setId(c.getInt(c.getColumnIndex("ID")));
                            recordingItem.setTitle((c.getString(c.getColumnIndex("TITLE"))));
                            recordingItem.setData(c.getString(c.getColumnIndex("PATH")));
                            recordingItem.setDuration(c.getString(c.getColumnIndex("DURATION")));
                            recordingItem.setCreateTime(c.getString(c.getColumnIndex("CREATE_TIME")));

                            recordingList.add(recordingItem);
                        }
                    } while (c.moveToNext());

                    // Stale rows are deleted only after the loop has finished, so the rows of the
                    // open cursor are not removed while it is still being read.
                    deleteRows3(deleteIds);
                    c.close();
                }
            }
            String haha = "size" + recordingList;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Closes the cursor if an exception stopped the normal close.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return recordingList;
    }
}
