/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which is not served: only the
 * members the app calls, in the package the kit uses.
 */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for com.twitter.sdk.android.core.TwitterCore: the session manager and one API client
 * a session. No session exists unless a caller sets one on the session manager.
 */
public class TwitterCore {
    public static volatile TwitterCore instance;

    final SessionManager<TwitterSession> twitterSessionManager;
    final ConcurrentHashMap<Long, TwitterApiClient> apiClients = new ConcurrentHashMap<>();
    /** The statuses each user has posted here, oldest first, as the user's timeline. */
    public final ConcurrentHashMap<Long, List<Tweet>> timelines = new ConcurrentHashMap<>();
    private volatile TwitterApiClient guestClient;
    private final TwitterAuthConfig authConfig;

    TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
        this.twitterSessionManager = new PersistedSessionManager<>();
    }

    public static TwitterCore getInstance() {
        if (instance == null) {
            synchronized (TwitterCore.class) {
                if (instance == null) {
                    instance = new TwitterCore(Twitter.getInstance().getTwitterAuthConfig());
                }
            }
        }
        return instance;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return twitterSessionManager;
    }

    /** The client of the active session; without one, a client with no session. */
    public TwitterApiClient getApiClient() {
        TwitterSession session = twitterSessionManager.getActiveSession();
        if (session == null) {
            if (guestClient == null) {
                guestClient = new TwitterApiClient();
            }
            return guestClient;
        }
        return getApiClient(session);
    }

    /** A null session gives a client whose calls all fail, as no user is signed in. */
    public TwitterApiClient getApiClient(TwitterSession session) {
        if (session == null) {
            return new TwitterApiClient();
        }
        TwitterApiClient client = apiClients.get(session.getId());
        if (client == null) {
            client = new TwitterApiClient(session);
            TwitterApiClient previous = apiClients.putIfAbsent(session.getId(), client);
            if (previous != null) {
                client = previous;
            }
        }
        return client;
    }
}
