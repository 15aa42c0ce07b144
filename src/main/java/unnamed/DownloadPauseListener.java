package unnamed;

/**
 * Pause listener of the music library's downloads: a paused download keeps its dialog open, so
 * nothing is done.
 */
public final class DownloadPauseListener implements FragmentPauser {
    public static final DownloadPauseListener INSTANCE = new DownloadPauseListener();

    @Override
    public final void onPause() {
    }
}
