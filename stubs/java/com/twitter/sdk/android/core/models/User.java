/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which is not served: only the
 * members the app calls, in the package the kit uses.
 */
package com.twitter.sdk.android.core.models;

/** Stand-in for com.twitter.sdk.android.core.models.User: the fields the app reads. */
public class User {
    public long id;
    public String idStr;
    public String email;
    public String name;
    public String screenName;
    public String profileImageUrl;
}
