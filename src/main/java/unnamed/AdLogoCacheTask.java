package unnamed;

/**
 * Stores an ad's logo cache flag off the main thread, once its logo is in the image cache.
 */
public class AdLogoCacheTask implements Runnable {
    public final AdsDatabaseHelper database;
    public final AppDetails row;

    public AdLogoCacheTask(AdsDatabaseHelper database, AppDetails row) {
        this.database = database;
        this.row = row;
    }

    @Override
    public void run() {
        try {
            database.updateLogoCache(row);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
