package unnamed;

import java.io.File;

/**
 * Drops what a cancelled download left behind: its partial file and its stored entry.
 */
public class NotifyCancelRunnable implements Runnable {

    public final int downloadId;
    public final String tempPath;

    public NotifyCancelRunnable(int downloadId, String tempPath) {
        this.downloadId = downloadId;
        this.tempPath = tempPath;
    }

    @Override
    public void run() {
        DownloaderConfig.instance.getDatabase().remove(downloadId);
        File file = new File(tempPath);
        if (file.exists()) {
            file.delete();
        }
    }
}
