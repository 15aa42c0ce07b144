/*
 * Lists the tracks of the wrapped ExtractorHolder's media extractor and finds the first track of a
 * given type by MIME prefix. A null extractor makes both getTracks and findTrackByType return
 * null. close releases the underlying extractor.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class MediaTrackFinder implements Closeable {
    public final ExtractorHolder extractor;
    public Set<Integer> selectedTracks = new HashSet<>();

    public MediaTrackFinder(ExtractorHolder extractor) {
        new LinkedList<VideoTrack>();
        new TrackCollection(new ArrayList());
        this.extractor = extractor;
    }

    public VideoTrack findTrackByType(TrackType trackType)
    {
        Iterable<VideoTrack> tracks = getTracks();
        // without an extractor there are no tracks to search
        if (tracks == null) {
            return null;
        }
        for (VideoTrack videoTrack : tracks){
            // Tracks are tried in index order, so the first whose MIME type starts with
            // trackType.toString() wins. A null or empty MIME type, or a null trackType, matches
            // nothing.
            if ((videoTrack != null) && (videoTrack.getMimeType() != null) && (!videoTrack.getMimeType().isEmpty()) && (trackType != null) && (videoTrack.getMimeType().startsWith(trackType.toString()))){
                return videoTrack;
            }
        }
        return null;
    }

    public Iterable<VideoTrack> getTracks() {
        if(extractor!= null) {
            // A new list is built on each call from getTrackCount and getTrack.
            LinkedList<VideoTrack> tracks = new LinkedList<>();
            for(int i = 0; i < extractor.mediaExtractor.getTrackCount(); i++){
                tracks.add(extractor.getTrack(i));
            }
            return tracks;
        }
        return null;
    }

    @Override
    public void close() throws IOException{
        if(extractor != null && extractor.mediaExtractor != null) {
            extractor.mediaExtractor.release();
        }
    }
}
