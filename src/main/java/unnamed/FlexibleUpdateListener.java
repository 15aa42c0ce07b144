package unnamed;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * Flexible update: offers the restart when the update is already downloaded, and starts the
 * download flow when one is available.
 */
public class FlexibleUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final InAppUpdateManager manager;

    public FlexibleUpdateListener(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // 11 is InstallStatus.DOWNLOADED, 2 UpdateAvailability.UPDATE_AVAILABLE, 0 AppUpdateType.FLEXIBLE.
        if (appUpdateInfo.installStatus() == 11) {
            manager.showCompleteUpdate();
        } else if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)
                && InAppUpdateManager.isActivityAlive(manager.activity)) {
            try {
                manager.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, manager.activity, InAppUpdateManager.requestCode);
            } catch (IntentSender.SendIntentException e) {
                manager.onUpdateError(101, e);
            }
        }
    }
}
