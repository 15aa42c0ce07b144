/*
 * Loads saved audio entries from AUDIO_TABLE as MusicTrack objects and prunes stale rows in the
 * same pass. getAllAudios walks every row and collects the IDs of rows whose file is missing or,
 * on Android Q and later, whose path FileUtils3.isInStorage accepts. Once the scan ends it passes
 * those IDs to deleteRows2. Both methods go through the AudioDatabaseHelper created in the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioRepository {

    public Context context;
    public AudioDatabaseHelper dbHelper;

    public AudioRepository(Context context) {
        this.context = context;
        this.dbHelper = new AudioDatabaseHelper(this.context);
        new MusicTrack();
    }

    /**
     * Deletes all listed IDs in one statement: [3, 7] joins to "3, 7", giving ID IN (3, 7).
     */
    public final void deleteRows2(ArrayList<Integer> ids) {
        "deleteRows()".concat(String.valueOf(ids));

        String join = TextUtils.join(", ", ids);
        this.dbHelper.getWritableDatabase().execSQL("delete from AUDIO_TABLE where ID IN (" + join + ")");

    }

    public List<MusicTrack> getAllAudios() {
        ArrayList<MusicTrack> tracks = new ArrayList<>();
        ArrayList<Integer> deleteRids = new ArrayList<>();
        Cursor  cursor                              = dbHelper.getWritableDatabase().rawQuery("SELECT  * FROM AUDIO_TABLE", null);
        // Rows are read only when the cursor exists, is non-empty and can move to its first row;
        // otherwise the result is an empty list.
        if ((cursor != null && cursor.getCount() > 0) && cursor.moveToFirst()) {
            try {
                do {
                    MusicTrack videoModel = new MusicTrack();

                    String data = cursor.getString(cursor.getColumnIndex("DATA"));
                    File file = new File(data);
                    if (!file.exists()){
                        deleteRids.add(cursor.getInt(cursor.getColumnIndex("ID")));
                    }else {
                        // On Q and later, a file that still exists but whose path isInStorage
                        // reports true is pruned rather than returned.
                        if (file.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && FileUtils3.isInStorage(file.getAbsolutePath(), new FileStorage(this.context))){
                            deleteRids.add(cursor.getInt(cursor.getColumnIndex("ID")));
                        }else {
                            // Only rows that passed both checks become tracks; the ARTIST column
                            // fills the album name.
                            videoModel.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                            videoModel.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
                            videoModel.setAlbum_name(cursor.getString(cursor.getColumnIndex("ARTIST")));
                            videoModel.setData(cursor.getString(cursor.getColumnIndex("DATA")));
                            videoModel.setDuration(cursor.getString(cursor.getColumnIndex("DURATION")));
                            videoModel.setUrl(cursor.getString(cursor.getColumnIndex("URL")));
                            tracks.add(videoModel);
                        }
                    }
                } while (cursor.moveToNext());
                // Drop rows whose files are gone or no longer usable
                deleteRows2(deleteRids);
                cursor.close();
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        "size".concat(String.valueOf(tracks));
        return tracks;
    }
}
