/*
 * Stand-in for the Play Core library (in-app updates), which is not served: only the members the
 * app calls.
 */
package com.google.android.play.core.tasks;

/** Stand-in for com.google.android.play.core.tasks.OnSuccessListener. */
public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
