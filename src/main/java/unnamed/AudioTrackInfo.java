package unnamed;

import android.media.MediaFormat;

/**
 * An audio track of a media file.
 */
public class AudioTrackInfo extends VideoTrack {

    public AudioTrackInfo(MediaFormat format) {
        super(format);
    }
}
