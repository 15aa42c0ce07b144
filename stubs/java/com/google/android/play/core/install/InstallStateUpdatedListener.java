/*
 * Stand-in for the Play Core library (in-app updates), which is not served: only the members the
 * app calls.
 */
package com.google.android.play.core.install;

/** Stand-in for com.google.android.play.core.install.InstallStateUpdatedListener. */
public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
