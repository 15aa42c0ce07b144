/*
 * Loader callbacks that query external image media for one album, newest first, and feed the
 * resulting cursor into photoAdapter. When loading finishes, the callback's activity shows or
 * hides its empty view according to the adapter's item count. getSelectedPaths reads the adapter's
 * picks back as paths.
 */
package unnamed;

import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.Objects;

public class PhotoAlbumLoaderFragment extends CursorLoaderCallbacks {

    public PhotoAdapter photoAdapter;
    public PhotoAdapter.Callback callback;

    public ArrayList<String> getSelectedPaths() {
        PhotoAdapter photoAdapter = this.photoAdapter;
        Objects.requireNonNull(photoAdapter);
        ArrayList<String> paths = new ArrayList<>();
        // Each path is repeated count times; a count of 3 adds it three times, and a count of 0 or
        // less adds nothing.
        for (SelectedImage info : photoAdapter.selectedImages) {
            for (int count = info.count; count > 0; count--) {
                paths.add(info.path);
            }
        }
        paths.size();
        return paths;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        ParcelableItem2 album = (ParcelableItem2) args.getParcelable("ARGS_ALBUM");
        // Without an album argument no loader is created; args itself must be non-null.
        if (album == null) {
            return null;
        }
        Context context = this.context;
        // Chỉ lấy ảnh bộ nhớ ngoài
        if (ParcelableItem2.NO_ID.equals(album.title)) {
            return new MediaCursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaCursorLoader.PROJECTION,
                    "_size > ? or _size is null",
                    new String[]{"0"},
                    "datetaken DESC");
        } else {
            return new MediaCursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaCursorLoader.PROJECTION,
                    "bucket_id = ? and (_size > ? or _size is null)",
                    new String[]{album.title, "0"},
                    "datetaken DESC");
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        Cursor cursor = (Cursor) obj;
        this.photoAdapter.swapCursor(cursor);
        // The callback must be a PhotoPickerActivity.AlbumCallback, or the cast throws
        // ClassCastException.
        if (this.callback != null) {
            int count = this.photoAdapter.getItemCount();
            if (count > 0) {
                ((PhotoPickerActivity.AlbumCallback) this.callback).activity.emptyView.setVisibility(View.GONE);
            } else {
                ((PhotoPickerActivity.AlbumCallback) this.callback).activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's cursor so it is not used after the loader resets.
        this.photoAdapter.swapCursor(null);
    }
}
