package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The in-house ads database behind ObAdsContentProvider. The provider keeps one instance for the
 * process in instance.
 */
public class ObAdsDatabaseHelper extends SQLiteOpenHelper {
    public static ObAdsDatabaseHelper instance;

    public ObAdsDatabaseHelper(Context context) {
        // Version 1; raising it runs onUpgrade, which drops the cached ads. The next sync brings
        // them back, because the id list sent with it is then empty.
        super(context, "ob_ads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One row per ad, keyed by the server's adv_id. The cache flags say whether the banner
        // and logo images are already in the image cache.
        db.execSQL("CREATE TABLE tbl_ob_ads_master(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,adv_id INTEGER,adv_name TEXT,adv_description TEXT,adv_rating REAL,adv_call_to_action_text TEXT,adv_call_to_action_background TEXT,adv_call_to_action_text_color TEXT,adv_call_to_action_is_visible INTEGER,adv_play_url TEXT,adv_banner_image TEXT,adv_banner_gif_image TEXT,adv_logo_image TEXT,adv_is_content_type INTEGER,adv_is_banner_cache INTEGER,adv_is_logo_cache INTEGER,display_order_time DATETIME,created_time DATETIME,updated_time DATETIME)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tbl_ob_ads_master");
        onCreate(db);
    }
}
