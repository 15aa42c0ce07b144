package unnamed;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * Glide's disk cache factory: a cache folder (from the file provider) and the most bytes it may
 * hold; both are fixed at construction.
 */
public class TimedFileProvider extends DiskLruCacheFactory {
    public final long timestamp;
    public final FileProvider2 fileProvider;

    public TimedFileProvider(FileProvider2 provider, long timestamp) {
        super(provider, timestamp);
        this.timestamp = timestamp;
        this.fileProvider = provider;
    }

    public interface FileProvider2 extends DiskLruCacheFactory.CacheDirectoryGetter {
        File getFile();

        @Override
        default File getCacheDirectory() {
            return getFile();
        }
    }
}
