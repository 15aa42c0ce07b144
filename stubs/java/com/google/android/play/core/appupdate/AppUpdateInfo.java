/*
 * Stand-in for the Play Core library (in-app updates), which is not served: only the members the
 * app calls.
 */
package com.google.android.play.core.appupdate;

/** Stand-in for com.google.android.play.core.appupdate.AppUpdateInfo. */
public class AppUpdateInfo {
    // UpdateAvailability: 1 UPDATE_NOT_AVAILABLE, 2 UPDATE_AVAILABLE, 3 DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS.
    public final int updateAvailability;
    // InstallStatus: 0 UNKNOWN, 11 DOWNLOADED.
    public final int installStatus;
    public final int availableVersionCode;

    public AppUpdateInfo(int updateAvailability, int installStatus, int availableVersionCode) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.availableVersionCode = availableVersionCode;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == 2;
    }
}
