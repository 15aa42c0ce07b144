package unnamed;

import com.ui.activity.EditActivity;

/**
 * Progress of one of EditActivity's asset downloads: logged while the activity is alive.
 */
public class DownloadListener implements OnProgressListener {

    public final EditActivity activity;

    public DownloadListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Progress progress) {
        if (EditActivity.isActivityAlive(activity)) {
            ErrorUtils.debug("EditActivity", " PRDownloader onProgress " + progress);
        }
    }
}
