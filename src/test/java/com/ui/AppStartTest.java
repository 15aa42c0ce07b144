/*
 * Checks what starting the Application sets up under AppTestRunner. The first test reads the base
 * URL built from the backend server's address and lists the tables of the app database. The second
 * test writes a version 4 database by hand. It then checks that opening it through
 * AppDatabaseHelper upgrades it to version 6 and keeps its row.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import unnamed.AppDatabaseHelper;
import unnamed.ServerConfig;

/** The manifest's Application starts: the native server_config library and the app's database. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationLoadsNativeSettingsAndCreatesTheDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BusinessCardApplication);
        // The base URL is the backend server's URL, which the runner passes as
        // -Dserver_config.url, with api/ appended straight after it.
        assertEquals(BackendStandIn.shared().url() + "api/", ServerConfig.baseUrl);

        SQLiteDatabase db = AppDatabaseHelper.getInstance().getReadableDatabase();
        // The database file is named after the package with .db added.
        assertTrue(db.getPath().endsWith("com.socialmediavideoadsmaker.db"));
        Set<String> tables = new HashSet<>();
        // sqlite_master lists each table by name; try-with-resources closes the cursor.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        for (String t : new String[] {"Tbl_sample_master", "tbl_re_edit", "tbl_social_account_master",
                "tbl_social_post_schedule_master", "convert_audio_table", "convert_video_table", "AUDIO_TABLE"}) {
            // The message carries the whole set of table names, so a failure shows which tables
            // were created.
            assertTrue(t + " in " + tables, tables.contains(t));
        }
    }

    /** An app update over a database of schema version 4 keeps the designs the user saved. */
    @Test
    public void anUpdateFromSchemaVersionFourKeepsTheStoredDesigns() {
        Context app = RuntimeEnvironment.getApplication();
        String name = app.getApplicationInfo().packageName + ".db";
        // The shared helper is closed first, so no open connection holds the file while it is
        // deleted and rebuilt.
        AppDatabaseHelper.getInstance().close();
        app.deleteDatabase(name);
        // A version 4 database with only tbl_re_edit and one saved design. setVersion writes the
        // version number that the helper compares when it opens the file.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name), null);
        old.execSQL("CREATE TABLE tbl_re_edit(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,json_data VARCHAR,created_time DATETIME,updated_time DATETIME)");
        old.execSQL("INSERT INTO tbl_re_edit(json_data) VALUES('{\"name\":\"Bakery card\"}')");
        old.setVersion(4);
        old.close();

        // A new helper, not the shared instance, opens the file; getReadableDatabase upgrades it
        // from 4 to 6 before returning.
        SQLiteDatabase db = new AppDatabaseHelper(app).getReadableDatabase();
        assertEquals(6, db.getVersion());
        try (Cursor c = db.rawQuery("SELECT json_data FROM tbl_re_edit", null)) {
            assertTrue(c.moveToFirst());
            // The saved JSON reads back unchanged after the upgrade.
            assertEquals("{\"name\":\"Bakery card\"}", c.getString(0));
        }
    }
}
