package unnamed;

import java.io.File;

/**
 * Pairs a file provider with a timestamp; both are fixed at construction.
 */
public class TimedFileProvider implements FileCache.Factory {
    public final long timestamp;
    public final FileProvider2 fileProvider;

    public TimedFileProvider(FileProvider2 provider, long timestamp) {
        this.timestamp = timestamp;
        this.fileProvider = provider;
    }

    public interface FileProvider2 {
        File getFile();
    }
}
