/*
 * Runs on the UI thread after a scan error. It calls showEditorDialog with the DownloadCallback's
 * url, title and time, plus whatever pendingUri the fragment holds at that moment.
 */
package unnamed;

public class OpenEditorRetryRunnable implements Runnable {

    public final DownloadCallback callback;

    public OpenEditorRetryRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DownloadCallback downloadCallback = this.callback;

        MyMusicFragment musicFragment = downloadCallback.fragment;
        musicFragment.showEditorDialog(callback.url, callback.title, callback.time, musicFragment.pendingUri);
    }
}
