package unnamed;

import android.media.MediaFormat;

/**
 * One track of a media file as MediaExtractor reports it. Width and height are read when the
 * format carries them (video tracks), else they stay 0.
 */
public class VideoTrack extends MediaFormat2 {
    public final MediaFormat format;

    public VideoTrack(MediaFormat format) {
        this.format = format;
        if (format != null && format.containsKey(MediaFormat.KEY_WIDTH) && format.containsKey(MediaFormat.KEY_HEIGHT)) {
            width = format.getInteger(MediaFormat.KEY_WIDTH);
            height = format.getInteger(MediaFormat.KEY_HEIGHT);
        }
    }

    @Override
    public long getLong(String name) {
        if (format == null || !format.containsKey(name)) {
            return 0;
        }
        try {
            return format.getLong(name);
        } catch (ClassCastException e) {
            return format.getInteger(name);
        }
    }

    @Override
    public String getString(String name) {
        if (format == null || !format.containsKey(name)) {
            return "";
        }
        return format.getString(name);
    }

    @Override
    public String toString() {
        return getMimeType() + " " + getSize() + " " + getDuration() + "us";
    }
}
