/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which is not served: only the
 * members the app calls, in the package the kit uses.
 */
package com.twitter.sdk.android.core;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Stand-in for com.twitter.sdk.android.core.Callback: turns a call's answer into success with a
 * Result, or failure with a TwitterException.
 */
public abstract class Callback<T> implements retrofit2.Callback<T> {

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(new Result<>(response.body(), response));
        } else {
            failure(new TwitterException(response.code() + " " + response.message()));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        failure(new TwitterException("Request Failure", t));
    }

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
