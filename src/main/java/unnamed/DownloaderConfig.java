package unnamed;

/**
 * Shared parts of the downloader: the store of partial downloads (one that keeps nothing, so a
 * download always starts from the first byte), the user agent and the connection maker.
 */
public class DownloaderConfig {

    public static final DownloaderConfig instance = new DownloaderConfig();

    public volatile String userAgent;
    public EmptyTrackTable database;

    public synchronized EmptyTrackTable getDatabase() {
        if (database == null) {
            database = new EmptyTrackTable();
        }
        return database;
    }

    public Duplicable newDownloader() {
        return new HttpDownloader();
    }
}
