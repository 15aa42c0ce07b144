package unnamed;

import android.graphics.Color;
import android.widget.Toast;

import com.talrono.stockvideo.ui.activity.ObStockVidPreviewPortraitActivity;

/**
 * End of the stock video download: a complete file goes back to the list as the picked
 * background (its file URI, white background colour); a failed one only closes the wait dialog
 * and says so.
 */
public class PreviewDownloadCallback implements ActionCallback {
    public final ObStockVidPreviewPortraitActivity activity;
    public final String fileUri;

    public PreviewDownloadCallback(ObStockVidPreviewPortraitActivity activity, String fileUri) {
        this.activity = activity;
        this.fileUri = fileUri;
    }

    @Override
    public void onDismiss() {
        activity.finishWithResult(fileUri, Color.WHITE);
    }

    @Override
    public void onSelected(HttpResult result) {
        activity.dismissProgress();
        if (PermissionUtils.isActivityValid(activity)) {
            Toast.makeText(activity, "Failed to download the video. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
