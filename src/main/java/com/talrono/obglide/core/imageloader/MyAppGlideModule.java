package com.talrono.obglide.core.imageloader;

import android.content.Context;

import unnamed.BaseGlideModule;
import unnamed.ImageDiskCacheFactory;
import unnamed.ImageLoaderBuilder;

public final class MyAppGlideModule extends BaseGlideModule {

    @Override
    public void applyOptions(final Context context, ImageLoaderBuilder builder) {
        // Images are cached on disk through an ImageDiskCacheFactory bound to this context.
        builder.diskCacheFactory = new ImageDiskCacheFactory(context);
    }
}
