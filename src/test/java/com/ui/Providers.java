package com.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Android creates the manifest's content providers when the process starts; Robolectric creates
 * one on its first use. The test runner and the start command start them all, as a process would,
 * and give the package the signing certificate that every installed app has. The device's media
 * store is MediaStoreProvider.
 */
public final class Providers {

    public static void start() throws PackageManager.NameNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo installed = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.signatures = new Signature[] {new Signature(new byte[] {0x30, 0x03, 0x02, 0x01, 0x00})};
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // A path that a process reads once from its storage, which Robolectric gives each test anew.
        unnamed.FileUtils3.externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (providers == null) return;
        for (ProviderInfo provider : providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }
}
