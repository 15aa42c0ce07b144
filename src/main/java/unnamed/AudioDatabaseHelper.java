/*
 * Creates and versions the SQLite database audio.db at version 1. It holds one table of audio
 * entries with an autoincrement ID and text columns for title, artist, data, duration and URL.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AudioDatabaseHelper extends SQLiteOpenHelper {

    public AudioDatabaseHelper(Context context) {
        super(context, "audio.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE AUDIO_TABLE(ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,TITLE TEXT,ARTIST TEXT,DATA TEXT,DURATION TEXT,URL TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops AUDIO_TABLE, losing every stored row, and rebuilds it with the
        // same schema text as onCreate, so the two must be kept identical.
        db.execSQL("DROP TABLE IF EXISTS " + "AUDIO_TABLE");
        db.execSQL("CREATE TABLE AUDIO_TABLE(ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,TITLE TEXT,ARTIST TEXT,DATA TEXT,DURATION TEXT,URL TEXT)");
    }
}
