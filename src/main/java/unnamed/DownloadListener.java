package unnamed;

import com.ui.activity.EditActivity;

/**
 * Progress of one of EditActivity's asset downloads: logged while the activity is alive.
 */
public class DownloadListener implements ResultCallback3 {

    public final EditActivity activity;

    public DownloadListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Progress progress) {
        if (EditActivity.isActivityAlive(activity)) {
            ErrorUtils.debug("EditActivity", " PRDownloader onProgress " + progress);
        }
    }
}
