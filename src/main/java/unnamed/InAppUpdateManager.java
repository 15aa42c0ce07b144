/*
 * A process-wide singleton that decides which kind of Play update to request and starts it. The
 * caller sets isInAppUpdateEnabled and the three version codes, then calls checkForUpdate. The
 * immediate path hands the update info to InAppUpdateSuccessListener. The flexible path also
 * watches install state and shows a restart snackbar once the download finishes.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Play in-app update check. Below forceUpdateVersionCode the update is immediate (updateType 1),
 * below recommendedUpdateVersionCode it is flexible (updateType 0, downloaded in the background,
 * then a snackbar offers the restart); otherwise no update is asked for.
 */
public class InAppUpdateManager {
    public static final int UPDATE_REQUEST_CODE = 1001;
    /**
     * Static and rewritten by every checkForUpdate call, so ImmediateUpdateListener reads the code
     * from the latest call.
     */
    public static int requestCode = UPDATE_REQUEST_CODE;

    public static InAppUpdateManager instance;

    /**
     * The host screen; the main activity implements it.
     */
    public interface UpdateListener {
    }

    public Activity activity;
    public UpdateListener listener;
    public AppUpdateManager appUpdateManager;
    public InstallStateUpdatedListener installStateUpdatedListener;
    public int currentVersionCode;
    public int forceUpdateVersionCode;
    public int recommendedUpdateVersionCode;
    public boolean isInAppUpdateEnabled;
    /**
     * Empty unless the caller sets it, in which case the snackbar shows no text.
     */
    public String downloadedMessage = "";
    // -1 none, 0 flexible, 1 immediate.
    public int updateType = -1;

    public static InAppUpdateManager getInstance() {
        if (instance == null) {
            instance = new InAppUpdateManager();
        }
        return instance;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public void checkForUpdate(Activity activity, int requestCode) {
        // Set before the enabled check, so even a disabled call replaces the stored activity and
        // request code.
        this.activity = activity;
        InAppUpdateManager.requestCode = requestCode;
        if (!isInAppUpdateEnabled) {
            return;
        }
        // With current 10, force 12 the update is immediate. With force 8, recommended 12 it is
        // flexible. With both at 10 or below there is none. Left at their default zeros, the
        // strict comparisons mean no update.
        if (currentVersionCode < forceUpdateVersionCode) {
            updateType = 1;
        } else if (currentVersionCode < recommendedUpdateVersionCode) {
            updateType = 0;
        } else {
            updateType = -1;
            return;
        }
        // Each call that wants an update builds a fresh AppUpdateManager for the given activity.
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        if (updateType == 1) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new InAppUpdateSuccessListener(this));
        } else {
            installStateUpdatedListener = new InstallStateUpdatedListener() {
                @Override
                public void onStateUpdate(InstallState state) {
                    // 11 is InstallStatus.DOWNLOADED.
                    if (state.installStatus() == 11) {
                        showCompleteUpdate();
                    }
                }
            };
            // Registered before the info request, so a download finishing during this session
            // reaches showCompleteUpdate.
            appUpdateManager.registerListener(installStateUpdatedListener);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new FlexibleUpdateListener(this));
        }
    }

    /**
     * Offers to install a downloaded flexible update.
     */
    public void showCompleteUpdate() {
        // The download can finish after the screen has gone, so the snackbar is only built on a
        // live activity.
        if (!isActivityAlive(activity)) {
            return;
        }
        View root = activity.findViewById(android.R.id.content);
        if (root != null) {
            Snackbar snackbar = Snackbar.make(root, downloadedMessage, Snackbar.LENGTH_INDEFINITE);
            // Tapping RESTART hands off to UpdateClickListener.
            snackbar.setAction("RESTART", new UpdateClickListener(this));
            snackbar.show();
        }
    }

    public void onUpdateError(int code, Exception error) {
        ErrorUtils.error("InAppUpdateManager", "update error " + code + ": " + error);
    }
}
