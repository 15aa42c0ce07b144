/*
 * Keys of any type map to Drawable values in a SimpleLruCache constructed with size 10.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import unnamed.SimpleLruCache;

public final class zak extends SimpleLruCache<Object, Drawable> {

    public zak() {
        super(10);
    }
}
