package unnamed;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * One MediaExtractor (under both names its users read) and the track objects built from its
 * track formats.
 */
public class ExtractorHolder {
    public final MediaExtractor extractor = new MediaExtractor();
    public final MediaExtractor mediaExtractor = extractor;
    public final Map<Integer, VideoTrack> tracks = new HashMap<>();

    /** The track at the index: an AudioTrackInfo for audio MIME types, else a VideoTrack. */
    public VideoTrack getTrack(int index) {
        VideoTrack track = tracks.get(index);
        if (track == null) {
            MediaFormat format = extractor.getTrackFormat(index);
            String mime = format.containsKey(MediaFormat.KEY_MIME) ? format.getString(MediaFormat.KEY_MIME) : "";
            track = mime != null && mime.startsWith("audio") ? new AudioTrackInfo(format) : new VideoTrack(format);
            tracks.put(index, track);
        }
        return track;
    }
}
