/*
 * Receives the result of an app-update info query and, only when updateAvailability returns 2,
 * asks the manager's AppUpdateManager to start update flow type 1 on the manager's activity with
 * the shared requestCode; any other availability returns without doing anything.
 */
package unnamed;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class InAppUpdateSuccessListener implements OnSuccessListener {
    public final InAppUpdateManager manager;

    public InAppUpdateSuccessListener(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Object obj) {
        InAppUpdateManager inAppUpdateManager = this.manager;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        inAppUpdateManager.getClass();
        appUpdateInfo.updateAvailability();
        if (appUpdateInfo.updateAvailability() != 2) {
            appUpdateInfo.updateAvailability();
            return;
        }
        try {
            inAppUpdateManager.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, inAppUpdateManager.activity, InAppUpdateManager.requestCode);
        } catch (IntentSender.SendIntentException e) {
            // If the flow cannot be launched, the manager hears of it through onUpdateError with
            // code 101 and the exception.
            inAppUpdateManager.onUpdateError(101, e);
            e.printStackTrace();
        }
    }
}
