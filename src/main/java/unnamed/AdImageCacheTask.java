package unnamed;

/**
 * Stores an ad's banner cache flag off the main thread, once its banner is in the image cache.
 */
public class AdImageCacheTask implements Runnable {
    public final AdsDatabaseHelper database;
    public final AppDetails row;

    public AdImageCacheTask(AdsDatabaseHelper database, AppDetails row) {
        this.database = database;
        this.row = row;
    }

    @Override
    public void run() {
        try {
            database.updateBannerCache(row);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
