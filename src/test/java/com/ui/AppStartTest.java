package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        assertEquals(BackendStandIn.shared().url() + "api/", ServerConfig.baseUrl);

        SQLiteDatabase db = AppDatabaseHelper.getInstance().getReadableDatabase();
        assertTrue(db.getPath().endsWith("com.socialmediavideoadsmaker.db"));
        Set<String> tables = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        for (String t : new String[] {"Tbl_sample_master", "tbl_re_edit", "tbl_social_account_master",
                "tbl_social_post_schedule_master", "convert_audio_table", "convert_video_table", "AUDIO_TABLE"}) {
            assertTrue(t + " in " + tables, tables.contains(t));
        }
    }
}
