/*
 * Turns each progress update into a whole-number percentage in the preview's progress dialog
 * message.
 */
package unnamed;

import com.talrono.stockvideo.ui.activity.ObStockVidPreviewPortraitActivity;

import java.util.Locale;

/**
 * Progress of the stock video download: the preview's wait dialog shows the share downloaded.
 */
public class DownloadProgressListener5 implements OnProgressListener {
    public final ObStockVidPreviewPortraitActivity activity;

    public DownloadProgressListener5(ObStockVidPreviewPortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Progress progress) {
        // A zero or unknown total would divide by zero, so such updates, and any after the dialog
        // or activity is gone, are skipped.
        if (progress == null || progress.totalBytes <= 0 || activity.progressDialog == null
                || !PermissionUtils.isActivityValid(activity)) {
            return;
        }
        // Multiplies before dividing: 30 of 120 bytes gives 3000 / 120 = 25, shown as "Please
        // wait... 25%".
        int percent = (int) (progress.currentBytes * 100L / progress.totalBytes);
        activity.progressDialog.setMessage(String.format(Locale.US, "Please wait... %d%%", percent));
    }
}
