/*
 * Relays the outcome of a media scan started by MyMusicFragment.onItemSelected. A scanned Uri is
 * stored in the fragment's pendingUri, and both completion and error post a runnable to the
 * activity's UI thread that opens the editor for the remembered url, title and time.
 */
package unnamed;

import android.net.Uri;

public class DownloadCallback implements MediaLoader.CopyListener {

    public final MyMusicFragment fragment;
    public final String url;
    public final String title;
    public final String time;

    public DownloadCallback(MyMusicFragment fragment, String url, String title, String time) {
        this.fragment = fragment;
        this.url = url;
        this.title = title;
        this.time = time;
    }

    @Override
    public void onComplete() {
        fragment.activity.runOnUiThread(new OpenEditorRunnable(this));
    }

    @Override
    public void onError(String str) {
        fragment.activity.runOnUiThread(new OpenEditorRetryRunnable(this));
    }

    @Override
    public void onFileScanned(String str, Uri uri) {
        fragment.pendingUri = uri;
    }
}
