package unnamed;

import android.media.MediaFormat;

/**
 * Format of one track of a media file: its MIME type, duration and, for video, frame size.
 * Subclasses read the values from the track's {@link MediaFormat}.
 */
public abstract class MediaFormat2 {
    public int width;
    public int height;

    public abstract long getLong(String name);

    public abstract String getString(String name);

    /** For example "video/avc" or "audio/mp4a-latm"; "" when unknown. */
    public String getMimeType() {
        String mime = getString(MediaFormat.KEY_MIME);
        return mime == null ? "" : mime;
    }

    /** Track duration in microseconds; 0 when the container gives none. */
    public long getDuration() {
        return getLong(MediaFormat.KEY_DURATION);
    }

    public MediaSize getSize() {
        return new MediaSize(width, height);
    }

    public MediaSize getVideoSize() {
        return getSize();
    }

    public MediaSize getFrameSize() {
        return getSize();
    }
}
