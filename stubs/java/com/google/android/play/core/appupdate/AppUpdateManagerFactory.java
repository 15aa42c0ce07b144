/*
 * Stand-in for the Play Core library (in-app updates), which is not served: only the members the
 * app calls. The manager it makes answers "no update available" and never starts a flow.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;

/** Stand-in for com.google.android.play.core.appupdate.AppUpdateManagerFactory. */
public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new NoUpdateManager();
    }

    public static class NoUpdateManager implements AppUpdateManager {
        public final ArrayList<InstallStateUpdatedListener> listeners = new ArrayList<>();

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            return new Task<>(new AppUpdateInfo(1, 0, 0));
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
            if (appUpdateInfo.updateAvailability() != 2) {
                throw new IntentSender.SendIntentException("No update available");
            }
            return false;
        }

        @Override
        public Task<Void> completeUpdate() {
            return new Task<>(null);
        }

        @Override
        public void registerListener(InstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }
    }
}
