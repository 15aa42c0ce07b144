/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which is not served: only the
 * members the app calls, in the package the kit uses.
 */
package com.twitter.sdk.android.core;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for com.twitter.sdk.android.core.PersistedSessionManager. Sessions are kept in memory
 * only (no sign-in can be had here, so there is nothing to persist); the active session is also in
 * the map under its id.
 */
public class PersistedSessionManager<T extends Session> implements SessionManager<T> {
    private final ConcurrentHashMap<Long, T> sessionMap = new ConcurrentHashMap<>();
    private final AtomicReference<T> activeSessionRef = new AtomicReference<>();

    /** Nothing is stored outside memory, so there is nothing to restore. */
    public void restoreAllSessionsIfNecessary() {
    }

    @Override
    public T getActiveSession() {
        return activeSessionRef.get();
    }

    @Override
    public void setActiveSession(T session) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null!");
        }
        activeSessionRef.set(session);
        sessionMap.put(session.getId(), session);
    }

    @Override
    public void clearActiveSession() {
        T session = activeSessionRef.getAndSet(null);
        if (session != null) {
            sessionMap.remove(session.getId());
        }
    }

    @Override
    public T getSession(long id) {
        return sessionMap.get(id);
    }

    @Override
    public void setSession(long id, T session) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null!");
        }
        sessionMap.put(id, session);
        if (activeSessionRef.get() == null) {
            activeSessionRef.set(session);
        }
    }

    @Override
    public void clearSession(long id) {
        T active = activeSessionRef.get();
        if (active != null && active.getId() == id) {
            activeSessionRef.set(null);
        }
        sessionMap.remove(id);
    }

    @Override
    public Map<Long, T> getSessionMap() {
        return Collections.unmodifiableMap(sessionMap);
    }
}
