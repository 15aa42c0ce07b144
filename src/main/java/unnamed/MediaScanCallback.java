package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Completion of the media scan of a saved image; the gallery has the file once it runs.
 */
public class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    public String path;
    public Uri uri;

    @Override
    public void onScanCompleted(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }
}
