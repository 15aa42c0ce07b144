package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Shared helpers.
 */
public class ErrorHandler {

    public static final int MAX_REDIRECTS = 10;

    /**
     * Follows up to MAX_REDIRECTS redirects (301, 302, 303, 307, 308), also across http and https,
     * which the platform does not do by itself: each hop reconnects a fresh copy of the downloader
     * to the Location and stores it as the request's URL.
     */
    public static Duplicable resolveResponse(Duplicable response, DownloadTask2 request) throws IOException {
        int code = ((HttpDownloader) response).getResponseCode2();
        int redirects = 0;
        while (isRedirect(code)) {
            String location = ((HttpDownloader) response).urlConnection.getHeaderField("Location");
            if (location == null || ++redirects > MAX_REDIRECTS) {
                throw new IOException("Too many redirects or no location: " + redirects);
            }
            if (((HttpDownloader) response).urlConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) ((HttpDownloader) response).urlConnection).disconnect();
            }
            request.url = new java.net.URL(new java.net.URL(request.url), location).toString();
            try {
                response = (Duplicable) ((HttpDownloader) response).clone();
            } catch (CloneNotSupportedException e) {
                response = new HttpDownloader();
            }
            ((HttpDownloader) response).connect(request);
            code = ((HttpDownloader) response).getResponseCode2();
        }
        return response;
    }

    public static boolean isRedirect(int code) {
        return code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308;
    }
}
