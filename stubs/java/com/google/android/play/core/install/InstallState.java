/*
 * Stand-in for the Play Core library (in-app updates), which is not served: only the members the
 * app calls.
 */
package com.google.android.play.core.install;

/** Stand-in for com.google.android.play.core.install.InstallState. */
public class InstallState {
    public final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
