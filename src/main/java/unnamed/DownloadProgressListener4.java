/*
 * Converts byte counts from a download into a whole percentage and passes it to the export screen;
 * for example, 250 of 1000 bytes gives 25.
 */
package unnamed;

public class DownloadProgressListener4 implements OnProgressListener {

    public final ExportScreen screen;

    public DownloadProgressListener4(ExportScreen adService) {
        this.screen = adService;
    }

    @Override
    public void onProgress(Progress progressData) {
        ErrorUtils.isDebugEnabled();
        int progress = (int) ((progressData.currentBytes * 100) / progressData.totalBytes);
        ErrorUtils.isDebugEnabled();
        screen.updateProgress(progress);
    }
}
