/*
 * Handles the two outcomes of an action on behalf of an EditActivity, and does nothing once that
 * activity is no longer alive. onDismiss adds text followed by suffix to the activity's file
 * storage and reports a successful image download. onSelected reports the download as not
 * successful.
 */
package unnamed;

import com.ui.activity.EditActivity;

public class EditActivityCallback implements ActionCallback {
    public final EditActivity activity;
    public final String text;
    public final String suffix;

    public EditActivityCallback(EditActivity activity, String text, String suffix) {
        this.activity = activity;
        this.text = text;
        this.suffix = suffix;
    }

    @Override
    public void onDismiss() {
        if (EditActivity.isActivityAlive(activity)) {
            FileUtils3.ensureFileScheme(text + suffix);
            activity.fileStorage.add(text + suffix);
            activity.onImageDownloaded(true);
        }
    }

    @Override
    public void onSelected(HttpResult result) {
        if (EditActivity.isActivityAlive(activity)) {
            activity.onImageDownloaded(false);
            var stale = result.isStale;
        }
    }
}
