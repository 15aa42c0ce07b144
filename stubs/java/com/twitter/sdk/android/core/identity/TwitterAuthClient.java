/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which is not served: only the
 * members the app calls, in the package the kit uses.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient. Neither the Twitter app
 * nor its web sign-in can be had here, so authorize answers at once: with the active session when
 * a caller has set one on TwitterCore's session manager, otherwise with a failure.
 */
public class TwitterAuthClient {
    final SessionManager<TwitterSession> sessionManager;
    private Callback<TwitterSession> pending;

    public TwitterAuthClient() {
        this.sessionManager = TwitterCore.getInstance().getSessionManager();
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        if (activity.isFinishing()) {
            return;
        }
        pending = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pending != callback) {
                    return;
                }
                pending = null;
                TwitterSession session = sessionManager.getActiveSession();
                if (session != null) {
                    callback.success(new Result<>(session, null));
                } else {
                    callback.failure(new TwitterException("Authorize failed."));
                }
            }
        });
    }

    public void cancelAuthorize() {
        pending = null;
    }

    public int getRequestCode() {
        return 140;
    }

    /** authorize opens no screen, so no result belongs to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
