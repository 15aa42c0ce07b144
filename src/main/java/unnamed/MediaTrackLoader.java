/*
 * Opens a media source through a MediaExtractor wrapper, selects every track it reports, and
 * exposes the video track and the longest track duration. setDataSource must run first: until then
 * trackSet, selection and videoTrack stay null, so getVideoTrack returns null and getDurationUs
 * returns 0. A successful call replaces the previous track set and releases its extractor, while a
 * failed open keeps the previous state.
 */
package unnamed;

import android.content.Context;
import android.media.MediaExtractor;
import android.net.Uri;

import java.io.IOException;

public class MediaTrackLoader
{

    public MediaContext dataSource=null;
    public MediaTrackFinder trackSet;
    public MediaFormat2 videoTrack=null;
    public TrackSelection selection;


    public MediaTrackLoader(MediaContext mediaContext)
    {
        this.dataSource=mediaContext;
    }

    /**
     * Scans the selected tracks first, and rescans all tracks by index only if none has a positive
     * duration. Example: selected durations 0 and 5000 give 5000; if both are 0, the full track
     * list is checked.
     */
    public long getDurationUs()
    {
        // Returns the longest duration of the selected tracks, falling back to all tracks

        long max = 0;

        if(selection!=null)
        {
            MediaTrackFinder finder=selection.finder;
            if(finder!=null)
            {
                if (finder.extractor != null) {
                    for (int trackId : finder.selectedTracks)
                        if (finder.extractor.getTrack(trackId) != null && finder.extractor.getTrack(trackId).getDuration() > max)
                            max = finder.extractor.getTrack(trackId).getDuration();
                }
                if (max == 0) {
                    if (finder.extractor != null && finder.getTracks() != null) {
                        int i = 0;
                        for (MediaFormat2 track : finder.getTracks()) {
                            if (finder.extractor.getTrack(i).getDuration() > max)
                                max = finder.extractor.getTrack(i).getDuration();
                            i++;
                        }
                    }
                }}}
        return max;
    }

    public MediaFormat2 getVideoTrack(){
        if (videoTrack != null){
            return videoTrack;
        }
        return null;
    }

    public MediaFormat2 getResult() {
        return getVideoTrack();
    }

    public void setDataSource(MediaSource2 mediaSource) throws IOException
    {
        // With no MediaContext there is no Context to open the Uri with, so the call does nothing.
        if(dataSource != null) {
            ExtractorHolder extractor=new ExtractorHolder();


            Context context= dataSource.context;
            System.out.println("setDataSource");
            try {
                extractor.extractor.setDataSource(context, Uri
                        .parse(mediaSource.path == null ? null : mediaSource.path),
                        null);
            } catch (IOException | RuntimeException e) {
                // The new extractor is released before rethrowing, so a failed open holds nothing
                // open and leaves the current trackSet in use.
                extractor.extractor.release();
                throw e;
            }
            // The old extractor is released only after the new one has opened successfully.
            if (trackSet != null && trackSet.extractor != null && trackSet.extractor.extractor != null) {
                trackSet.extractor.extractor.release();
            }
            trackSet=new MediaTrackFinder(extractor);
            selection=new TrackSelection(trackSet);

            int i = 0;
            for(MediaFormat2 track:trackSet.getTracks())
            {
                if (trackSet.extractor != null && trackSet.selectedTracks != null) {
                    // Index i must stay below getTrackCount; this stops at the first entry from
                    // getTracks that the extractor has no track for.
                    if (i > trackSet.extractor.extractor.getTrackCount() - 1) {
                        throw new RuntimeException("Attempt to select non-existing track.");
                    }
                    MediaExtractor mediaExtractor = trackSet.extractor.extractor;
                    if (mediaExtractor != null) {
                        mediaExtractor.selectTrack(i);
                    }
                    trackSet.selectedTracks.add(i);
                }
                i++;
            }

            // The finder's video result is cast to VideoTrack, so a non-null video track must be
            // of that type.
            if(selection!=null) {
                // Assign Video Track Properties
                videoTrack = selection.finder != null ? (VideoTrack) selection.finder.findTrackByType(TrackType.VIDEO) : null;
                // Look up the Audio Track
                if (selection.finder != null) {
                    AudioTrackInfo audioTrack = (AudioTrackInfo) selection.finder.findTrackByType(TrackType.AUDIO);
                }
            }

        }
    }
}
