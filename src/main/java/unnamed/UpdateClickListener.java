/*
 * Click handler that calls completeUpdate on the Play Core AppUpdateManager held by the given
 * InAppUpdateManager. It reads that field at click time, and the click does nothing while the
 * field is null.
 */
package unnamed;

import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;

public final class UpdateClickListener implements View.OnClickListener {
    public final InAppUpdateManager updateManager;

    public UpdateClickListener(InAppUpdateManager inAppUpdateManager) {
        this.updateManager = inAppUpdateManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppUpdateManager appUpdateManager = this.updateManager.appUpdateManager;
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }
}
