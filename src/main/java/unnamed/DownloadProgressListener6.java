/*
 * Turns each download progress report into a whole percentage and passes it to the owning
 * FontFragment.
 */
package unnamed;

public class DownloadProgressListener6 implements OnProgressListener {
    public final FontFragment owner;

    public DownloadProgressListener6(FontFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(Progress progress) {
        String tag = FontFragment.TAG;
        String message = " PRDownloader onProgress " + progress;
        ErrorUtils.log();
        // Multiplying before dividing keeps precision: 512 of 2048 bytes gives 51200 / 2048 = 25.
        int percent = (int) ((progress.currentBytes * 100L) / progress.totalBytes);
        String tag2 = FontFragment.TAG;
        ErrorUtils.log();
        this.owner.updateDownloadProgress(percent);
    }
}
