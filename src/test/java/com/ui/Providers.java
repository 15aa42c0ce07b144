package com.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * Android creates the manifest's content providers when the process starts; Robolectric creates
 * one on its first use. The test runner and the start command start them all, as a process would.
 */
public final class Providers {

    public static void start() throws PackageManager.NameNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        for (ProviderInfo provider : providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }
}
