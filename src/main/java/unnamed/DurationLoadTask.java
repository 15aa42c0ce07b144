/*
 * Runs the parent task's work first, then reads each item's playing time with
 * MediaMetadataRetriever and stores it on that item. After the loop it posts a ListUpdateTask to
 * the UI thread when a callback is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.util.Iterator;
import java.util.List;

public final class DurationLoadTask extends MediaInfoTask {

    public FileSelectionListener callback;

    public DurationLoadTask(Context context, List<? extends MediaSelection> selections, int mode) {
        super(context, selections, mode);
    }

    @Override
    public void run()
    {
        super.run();

        // Each item is cast to SelectedFileInfo. A file that cannot be read keeps its earlier
        // duration, and the loop moves on.
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            SelectedFileInfo fileInfo = (SelectedFileInfo)iterator.next();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            try {
                retriever.setDataSource(fileInfo.path);
                // Key 9 is MediaMetadataRetriever's duration key, given as milliseconds in text,
                // so "183000" becomes 183000L.
                String durationText = retriever.extractMetadata(9);
                if (durationText != null) {
                    fileInfo.duration = Long.parseLong(durationText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The release is in finally so each retriever frees its native resources even when
                // setDataSource throws.
                retriever.release();
            }
        }

        try {

            // The context must be an Activity to reach runOnUiThread.
            if (callback != null) {
                ((Activity) context).runOnUiThread(new ListUpdateTask(this));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
