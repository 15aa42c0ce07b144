/*
 * Converts each download progress report into a whole percentage and hands it to the progress
 * view.
 */
package unnamed;

public class DownloadProgressListener implements OnProgressListener {
    public final DownloadProgressView downloader;

    public DownloadProgressListener(DownloadProgressView downloadProgressView) {
        this.downloader = downloadProgressView;
    }


    @Override
    public void onProgress(Progress progress) {
        String tag = DownloadProgressView.TAG;
        String message = " PRDownloader onProgress " + progress;
        ErrorUtils.logDebug();

        // Multiplies before dividing in long arithmetic, so 512 of 2048 bytes gives 25 rather than
        // 0. A totalBytes of zero throws ArithmeticException.
        long perCount = progress.currentBytes * 100 / progress.totalBytes;
        int _progress = (int) perCount;

        String progressTag = DownloadProgressView.TAG;
        ErrorUtils.logDebug();

        downloader.setDownloadProgress(_progress);
    }
}
