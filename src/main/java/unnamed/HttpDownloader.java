/*
 * Opens a URL connection for a download task, asks the server to resume from the bytes already
 * fetched, and reports the HTTP status. connect must run before getResponseCode2, which reads the
 * connection that connect stores.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class HttpDownloader implements Duplicable {

    public URLConnection urlConnection;

    public HttpDownloader() {
    }

    public void connect(DownloadTask2 task) throws IOException {
        urlConnection = new URL(task.url).openConnection();
        urlConnection.setReadTimeout(task.readTimeout);
        urlConnection.setConnectTimeout(task.connectTimeout);
        // For example, downloadedBytes 1024 gives "bytes=1024-", the rest of the resource from
        // offset 1024; Locale.ENGLISH keeps the digits ASCII.
        String range = String.format(Locale.ENGLISH, "bytes=%d-", task.downloadedBytes);
        urlConnection.addRequestProperty("Range", range);
        // Fall back to the shared default user agent, created once on first use
        if (task.userAgent == null) {
            DownloaderConfig settings = DownloaderConfig.instance;
            if (settings.userAgent == null) {
                // The second null check inside the lock covers another thread having set the value
                // first; the result is then copied into the task.
                synchronized (DownloaderConfig.class) {
                    if (settings.userAgent == null) {
                        settings.userAgent = "PRDownloader";
                    }
                }
            }
            task.userAgent = settings.userAgent;
        }
        urlConnection.addRequestProperty("User-Agent", task.userAgent);
        urlConnection.connect();
    }

    public int getResponseCode2() throws IOException {
        if (urlConnection instanceof HttpURLConnection) {
            return ((HttpURLConnection) urlConnection).getResponseCode();
        } else {
            // Non-HTTP connections, and a call before connect (null fails instanceof), both give
            // 0.
            return 0;
        }
    }


    /**
     * Returns a fresh instance with no connection, so a clone never shares the original's open
     * connection.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return new HttpDownloader();
    }
}
