/*
 * Reads and prepares music track rows stored through the app content provider at
 * MUSIC_CONTENT_URI, using a ContentResolver. toContentValues maps a track to column values, and
 * loadSongs returns the stored tracks ordered by UPDATE_TIME ascending while deleting the rows
 * whose file no longer exists.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

public class SongDatabase {
    public ContentResolver resolver;

    public SongDatabase(Context context) {
        this.resolver = context.getContentResolver();
        new MusicTrack2();
    }

    /**
     * The ARTIST column takes the album name. CREATE_TIME and UPDATE_TIME both get the current
     * time, so these values also overwrite CREATE_TIME if they are used for an update.
     */
    public final ContentValues toContentValues(MusicTrack2 song) {
        song.toString();
        ContentValues values = new ContentValues();
        values.put("TITLE", song.getTitle());
        values.put("ARTIST", song.getAlbum_name());
        values.put("DATA", song.getData());
        values.put("DURATION", song.getDuration());
        values.put("URL", song.getUrl());
        values.put("CREATE_TIME", AccountDatabaseUtils.getCurrentDateTime());
        values.put("UPDATE_TIME", AccountDatabaseUtils.getCurrentDateTime());
        return values;
    }

    public ArrayList<MusicTrack2> loadSongs() {
        new Gson();
        ArrayList<MusicTrack2> songList = new ArrayList<>();
        // A null cursor or zero rows skips the loop and returns an empty list.
        Cursor songCursor = this.resolver.query(BusinessCardContentProvider.MUSIC_CONTENT_URI, null, null, null, "UPDATE_TIME ASC");
        if (songCursor != null && songCursor.getCount() > 0 && songCursor.moveToFirst()) {
            do {
                MusicTrack2 musicTrack2 = new MusicTrack2();
                // The DATA column holds a file path, and the file's presence decides whether the
                // row is kept or removed.
                File file = new File(songCursor.getString(songCursor.getColumnIndex("DATA")));
                if (!file.exists()) {
                    // the file is gone: remove its row
                    musicTrack2.setId(songCursor.getInt(songCursor.getColumnIndex("ID")));
                    ContentResolver contentResolver = this.resolver;
                    Uri uri = BusinessCardContentProvider.MUSIC_CONTENT_URI;
                    StringBuilder sb = new StringBuilder();
                    sb.append("ID = ");
                    sb.append(musicTrack2.getId());
                    // The row is deleted by its ID through a selection string, so a later load no
                    // longer returns it.
                    contentResolver.delete(uri, sb.toString(), null);
                    FileUtils3.deleteFile(musicTrack2.getData());
                } else {
                    musicTrack2.setId(songCursor.getInt(songCursor.getColumnIndex("ID")));
                    musicTrack2.setTitle(songCursor.getString(songCursor.getColumnIndex("TITLE")));
                    musicTrack2.setData(songCursor.getString(songCursor.getColumnIndex("DATA")));
                    musicTrack2.setUrl(songCursor.getString(songCursor.getColumnIndex("URL")));
                    musicTrack2.setAlbum_name(songCursor.getString(songCursor.getColumnIndex("ARTIST")));
                    musicTrack2.setDuration(songCursor.getString(songCursor.getColumnIndex("DURATION")));
                    musicTrack2.setCreateTime(songCursor.getString(songCursor.getColumnIndex("CREATE_TIME")));
                    musicTrack2.setUpdateTime(songCursor.getString(songCursor.getColumnIndex("UPDATE_TIME")));
                    // Only rows whose file exists are added, so the result keeps the UPDATE_TIME
                    // order among the remaining rows.
                    songList.add(musicTrack2);
                }
            } while (songCursor.moveToNext());
        }
        // The cursor is closed after the loop, including when it held no rows.
        if (songCursor != null) {
            songCursor.close();
        }
        String.valueOf(songList.size());
        return songList;
    }
}
