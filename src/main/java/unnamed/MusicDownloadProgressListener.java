package unnamed;

/**
 * Shows a music download's progress as a percentage in CategoryMusicFragment's dialog.
 */
public class MusicDownloadProgressListener implements OnProgressListener {
    public final CategoryMusicFragment fragment;

    public MusicDownloadProgressListener(CategoryMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(Progress progress) {
        // An unknown total (0 or less) keeps the bar indeterminate.
        if (progress.totalBytes > 0) {
            fragment.updateProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
        } else {
            fragment.updateProgress(0);
        }
    }
}
