/*
 * Registers an app-wide Glide module whose only option change is the disk cache, built by
 * ImageDiskCacheFactory from the given context.
 */
package com.talrono.obglide.core.imageloader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import unnamed.ImageDiskCacheFactory;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        builder.setDiskCache(new ImageDiskCacheFactory(context));
    }
}
