/*
 * CursorLoader that passes its URI, projection, selection and sort order unchanged to the platform
 * loader. PROJECTION lists the image ID, display name, file path and date-taken columns for
 * callers to use.
 */
package unnamed;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaCursorLoader extends CursorLoader {

    /**
     * The constructor never applies this array on its own; a caller must pass it as the projection
     * argument.
     */
    public static final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
    };

    public MediaCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);

    }
}
