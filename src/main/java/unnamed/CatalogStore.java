package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.core.database.providers.BusinessCardContentProvider;

import java.util.ArrayList;

/**
 * Catalogs synced to this device, as rows of sync_history.
 */
public class CatalogStore {
    public ContentResolver contentResolver;

    public CatalogStore(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    /**
     * The distinct sync_catalog_id values, oldest sync first. The server answers with the ones
     * it has since deleted.
     */
    public ArrayList<Integer> getCatalogIds() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        Cursor query = this.contentResolver.query(BusinessCardContentProvider.CONTENT_URI, new String[]{"sync_catalog_id"}, null, null, "last_sync_time ASC");
        if (query != null) {
            if (query.moveToFirst()) {
                do {
                    Integer catalogId = Integer.valueOf(query.getInt(query.getColumnIndex("sync_catalog_id")));
                    if (!arrayList.contains(catalogId)) {
                        arrayList.add(catalogId);
                    }
                } while (query.moveToNext());
            }
            query.close();
        }
        return arrayList;
    }
}
