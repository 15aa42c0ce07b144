/*
 * Stores downloaded streams as files in a dedicated subfolder of the app cache directory.
 * buildCacheFileName derives a file name from a key, getCacheDirectory makes sure the folder
 * exists, and writeToCache copies a stream into a file named with the temporary extension. host
 * must be a ContextCacheConfig, because getCacheDirectory casts it.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache {
    public final CacheConfig host;

    public FileCache(final CacheConfig dish) {
        this.host = dish;
    }

    public static String buildCacheFileName(
            final String key,
            final CacheExtension requestedExt,
            final boolean useTempExt
    ) {
        final StringBuilder builder = new StringBuilder()
                .append("lottie_cache_")
                .append(key.replaceAll("\\W+", ""));
        // useTempExt selects requestedExt.tempExtension() instead of its plain extension field.
        if (useTempExt) {
            builder.append(requestedExt.tempExtension());
        } else {
            builder.append(requestedExt.extension);
        }
        return builder.toString();
    }

    public final File getCacheDirectory() {
        final ContextCacheConfig config = (ContextCacheConfig) this.host;
        final File cacheDirectory = new File(config.context.getCacheDir(), "lottie_network_cache");
        // A plain file sitting at the folder's path is deleted first, because mkdirs cannot create
        // a directory over it; the results of delete and mkdirs are ignored, so the returned
        // folder may still be missing.
        if (cacheDirectory.isFile()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDirectory.delete();
        }
        if (!cacheDirectory.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDirectory.mkdirs();
        }
        return cacheDirectory;
    }

    public File writeToCache(
            final String outKey,
            final InputStream blindInputStream,
            final CacheExtension forcedExt
    ) throws IOException {
        final String assumedName = buildCacheFileName(outKey, forcedExt, true);
        // An existing file with this name is truncated and overwritten by FileOutputStream.
        final File holder = new File(getCacheDirectory(), assumedName);
        try {
            final OutputStream os = new FileOutputStream(holder);
            try {
                // The stream is copied in 1024-byte chunks until read returns -1.
                final byte[] buffer = new byte[1024];
                int actualLength;
                while ((actualLength = blindInputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, actualLength);
                }
                os.flush();
            } finally {
                os.close();
            }
        } finally {
            blindInputStream.close();
        }
        return holder;
    }
}
