/*
 * Handles the update information fetched again when the screen resumes. It reopens the immediate
 * flow only if the host activity is still alive.
 */
package unnamed;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * On resume, starts again an immediate update that Play reports as still in progress.
 */
public class ImmediateUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final InAppUpdateManager manager;

    public ImmediateUpdateListener(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // 3 is UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS.
        if (appUpdateInfo.updateAvailability() == 3 && InAppUpdateManager.isActivityAlive(manager.activity)) {
            try {
                // Type 1 matches the value InAppUpdateManager uses for immediate updates. The
                // request code is the static one set by the last checkForUpdate call.
                manager.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, manager.activity, InAppUpdateManager.requestCode);
            } catch (IntentSender.SendIntentException e) {
                // A failed launch is only logged through onUpdateError, and nothing retries it
                // here.
                manager.onUpdateError(101, e);
            }
        }
    }
}
