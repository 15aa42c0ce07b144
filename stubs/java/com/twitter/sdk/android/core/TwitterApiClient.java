/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which is not served: only the
 * members the app calls, in the package the kit uses.
 */
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.core.services.StatusesService;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Stand-in for com.twitter.sdk.android.core.TwitterApiClient. Twitter's API can't be had, so the
 * services answer here, on the main thread like the kit's: without a session every call fails
 * with 401; with one, verifyCredentials describes the session's user and a status update is
 * added to the user's timeline on TwitterCore (it goes nowhere else) and answered with the new Tweet.
 */
public class TwitterApiClient {
    static final AtomicLong nextTweetId = new AtomicLong(1000L);

    final TwitterSession session;

    public TwitterApiClient() {
        this(null);
    }

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService() {
            @Override
            public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
                return new LocalCall<User>() {
                    @Override
                    Response<User> answer() {
                        if (session == null) {
                            return Response.error(401, "Unauthorized");
                        }
                        User user = new User();
                        user.id = session.getUserId();
                        user.idStr = String.valueOf(session.getUserId());
                        user.screenName = session.getUserName();
                        user.name = session.getUserName();
                        // The user's picture, from the backend stand-in's files (Twitter's picture host
                        // is not on this machine).
                        user.profileImageUrl = "https://api.backend.example/files/social/profile_olive.png";
                        return Response.success(user);
                    }
                };
            }
        };
    }

    public StatusesService getStatusesService() {
        return new StatusesService() {
            @Override
            public Call<Tweet> update(final String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude, Double longitude, String placeId, Boolean displayCoordinates, Boolean trimUser, final String mediaIds) {
                return new LocalCall<Tweet>() {
                    @Override
                    Response<Tweet> answer() {
                        if (session == null) {
                            return Response.error(401, "Unauthorized");
                        }
                        if ((status == null || status.isEmpty()) && (mediaIds == null || mediaIds.isEmpty())) {
                            return Response.error(400, "Missing required parameter: status.");
                        }
                        Tweet tweet = new Tweet();
                        tweet.id = nextTweetId.incrementAndGet();
                        tweet.idStr = String.valueOf(tweet.id);
                        tweet.text = status;
                        TwitterCore.getInstance().timelines.computeIfAbsent(session.getId(), id -> new CopyOnWriteArrayList<>()).add(tweet);
                        return Response.success(tweet);
                    }
                };
            }
        };
    }

    /** Answers once, on the main thread. */
    abstract static class LocalCall<T> implements Call<T> {
        abstract Response<T> answer();

        @Override
        public void enqueue(final retrofit2.Callback<T> callback) {
            final Response<T> response = answer();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(LocalCall.this, response);
                }
            });
        }
    }
}
