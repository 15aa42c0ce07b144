/*
 * Finds a native library inside the app's installed APKs: the base APK and, from API 21, any split
 * APKs. findLibrary opens each APK as a ZipFile and looks for lib/<abi>/<name> in the given ABI
 * order, returning the open ZipFile together with its entry. listLibraryNames scans every entry of
 * each APK and collects the names of the ABI directories that hold the library. getApkPaths
 * supplies the APK list to both.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibFinder implements NativeLibInstaller {
    /**
     * Returns null when no APK holds the library under any of the given ABIs. The first ABI in the
     * array that matches wins, so the array order sets the preference.
     */
    public final LibraryEntry findLibrary(Context context, String[] abis, String libraryName, NativeLibLoader loader) {
        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile = null;
            // opening the APK is attempted up to five times
            for (int attempt = 0; attempt < 5; attempt++) {
                try {
                    // Mode 1 is ZipFile.OPEN_READ. If all five attempts throw, zipFile stays null
                    // and this APK is skipped.
                    zipFile = new ZipFile(new File(apkPath), 1);
                    break;
                } catch (IOException ignored) {
                }
            }
            if (zipFile != null) {
                for (int pass = 0; pass < 5; pass++) {
                    for (String abi : abis) {
                        // For abi "arm64-v8a" and name "libfoo.so", this builds
                        // "lib/arm64-v8a/libfoo.so", since File.separatorChar is '/' on Android.
                        String entryPath = Helpers.newBuilder("lib").append(File.separatorChar).append(abi).append(File.separatorChar).append(libraryName).toString();
                        loader.getClass();
                        String.format(Locale.US, "Looking for %s in APK %s...", entryPath, apkPath);
                        ZipEntry entry = zipFile.getEntry(entryPath);
                        if (entry != null) {
                            return new LibraryEntry(zipFile, entry);
                        }
                    }
                }
                // The file is closed only when nothing matched. A match returns with the ZipFile
                // still open, and the LibraryEntry's holder then owns it.
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    public final String[] listLibraryNames(Context context, String libraryName) {
        // Builds lib/([^/]*)/<name>, so group 1 captures exactly one directory level, the ABI
        // name, and deeper paths do not match.
        Pattern pattern = Pattern.compile(Helpers.newBuilder("lib").append(File.separatorChar).append("([^\\").append(File.separatorChar).append("]*)").append(File.separatorChar).append(libraryName).toString());
        // The set merges ABI names found in several APKs. The order of the returned array is
        // unspecified.
        HashSet hashSet = new HashSet();
        for (String apkPath : getApkPaths(context)) {
            try {
                ZipFile zipFile = new ZipFile(new File(apkPath), 1);
                try {
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry nextElement = entries.nextElement();
                        Matcher matcher = pattern.matcher(nextElement.getName());
                        if (matcher.matches()) {
                            hashSet.add(matcher.group(1));
                        }
                    }
                } finally {
                    try {
                        zipFile.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }
        return (String[]) hashSet.toArray(new String[hashSet.size()]);
    }

    public final String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // splitSourceDirs exists only from API 21. The base APK is always first and the splits
        // follow, so two splits give an array of three paths.
        if (Build.VERSION.SDK_INT >= 21) {
            String[] splitSourceDirs = applicationInfo.splitSourceDirs;
            if (splitSourceDirs != null && splitSourceDirs.length != 0) {
                String[] apkPaths = new String[splitSourceDirs.length + 1];
                apkPaths[0] = applicationInfo.sourceDir;
                System.arraycopy(splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.length);
                return apkPaths;
            }
            return new String[]{applicationInfo.sourceDir};
        }
        return new String[]{applicationInfo.sourceDir};
    }

    /**
     * Pairs the open ZipFile with the matched entry, so the caller can read the library and then
     * close the file.
     */
    public static class LibraryEntry {
        public ZipEntry entry;
        public ZipFile zipFile;

        public LibraryEntry(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.entry = zipEntry;
        }
    }
}
