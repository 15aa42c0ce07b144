/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which is not served: only the
 * members the app calls, in the package the kit uses.
 */
package com.twitter.sdk.android.core;

import java.util.Map;

/** Stand-in for com.twitter.sdk.android.core.SessionManager. */
public interface SessionManager<T extends Session> {
    T getActiveSession();

    void setActiveSession(T session);

    void clearActiveSession();

    T getSession(long id);

    void setSession(long id, T session);

    void clearSession(long id);

    Map<Long, T> getSessionMap();
}
