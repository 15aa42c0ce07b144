package unnamed;

import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Holds a MediaMetadataRetriever opened on one video file, for reading its frames and metadata.
 */
public class ExtractVideoInfoUtil {
    public MediaMetadataRetriever retriever;

    public ExtractVideoInfoUtil(String path) {
        if (path == null || path.isEmpty() || !new File(path).exists()) {
            throw new IllegalArgumentException("Video file does not exist: " + path);
        }
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
    }
}
