/*
 * Runs on the UI thread after a scan completes. It opens showEditorDialog with the
 * DownloadCallback's url, title and time and the fragment's current pendingUri, which may be null.
 */
package unnamed;

public class OpenEditorRunnable implements Runnable {

    public final DownloadCallback callback;

    public OpenEditorRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        DownloadCallback downloadCallback = this.callback;

        MyMusicFragment musicFragment = downloadCallback.fragment;
        musicFragment.showEditorDialog(callback.url, callback.title, callback.time, musicFragment.pendingUri);
    }
}
