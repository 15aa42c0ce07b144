package unnamed;

/**
 * Marks the end of the Application's start-up: run() is called once, after the pickers are
 * configured, and records when start-up finished. Later calls do nothing.
 */
public class StartupManager {

    public static StartupManager instance;

    public boolean hasRun;
    public long startupFinishedAt;

    public static StartupManager getInstance() {
        if (instance == null) {
            instance = new StartupManager();
        }
        return instance;
    }

    public void run() {
        if (hasRun) {
            return;
        }
        hasRun = true;
        startupFinishedAt = System.currentTimeMillis();
    }
}
