/*
 * Handles the buttons of a delete confirmation dialog for one saved item. On the positive button
 * it deletes the item's row through the content provider, deletes its video file, and removes it
 * from the adapter's two lists at the captured position. It then notifies the list view and, if
 * one is set, the adapter's callback.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;

import com.core.database.providers.BusinessCardContentProvider;

public class BusinessCardDeleteListener implements DialogButtonListener {
    public final VideoListAdapter adapter;
    public final VideoItem item;
    public final int position;

    public BusinessCardDeleteListener(VideoListAdapter videoListAdapter, VideoItem videoItem, int position) {
        this.adapter = videoListAdapter;
        this.item = videoItem;
        this.position = position;
    }

    @Override
    public void onDialogClick(DialogInterface dialogInterface, int which, Object data) {
        // -1 is DialogInterface.BUTTON_POSITIVE; any other button leaves everything untouched.
        if (which == -1) {
            VideoListAdapter videoListAdapter = this.adapter;
            Context context = videoListAdapter.activity;
            ContentResolver contentResolver = context.getContentResolver();
            context.getApplicationContext();
            VideoItem videoItem = this.item;
            contentResolver.delete(BusinessCardContentProvider.g, Helpers.newBuilder("id = ").append(videoItem.getId()).toString(), null);
            FileUtils3.deleteFile(videoItem.getVideoPath());
            // Both lists are removed at the same position, captured when the dialog was built, so
            // they must share indexing for this to drop the right entry.
            videoListAdapter.displayedVideos.remove(this.position);
            videoListAdapter.videos.remove(this.position);
            videoListAdapter.notifyItemRemoved(this.position);
            ItemClickListener3 itemClickListener3 = videoListAdapter.callback;
            // The callback is optional; when present it gets the removed position with TRUE.
            if (itemClickListener3 != null) {
                itemClickListener3.onItemChecked(this.position, Boolean.TRUE);
            }
        }
    }
}
