/*
 * Copies the compressed samples of one extractor track, unchanged, into a SampleMuxer as its audio
 * track. The constructor registers the track's format with the muxer and sizes the buffer, so it
 * runs before any readSample call. Each readSample call copies at most one sample and records its
 * timestamp for getPresentationTimeUs. Once the extractor runs dry, it writes a single
 * end-of-stream marker.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MediaTrackReader implements TrackProcessor {
    public final MediaExtractor extractor;
    public final int trackIndex;
    public final SampleMuxer muxer;
    public final SampleMuxer.TrackType trackType = SampleMuxer.TrackType.AUDIO;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public MediaFormat trackFormat;
    public ByteBuffer buffer;
    public int maxInputSize;
    public boolean endOfStream;
    public long presentationTimeUs;

    public MediaTrackReader(MediaExtractor extractor, int trackIndex, SampleMuxer muxer) {
        this.extractor = extractor;
        this.trackIndex = trackIndex;
        this.muxer = muxer;
        trackFormat = extractor.getTrackFormat(trackIndex);
        muxer.setOutputFormat(trackType, trackFormat);
        maxInputSize = trackFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
        // A direct buffer sized to the track's declared maximum sample size, so any one sample
        // fits; it is reused for every sample.
        buffer = ByteBuffer.allocateDirect(maxInputSize)
                .order(ByteOrder.nativeOrder());
    }

    @Override
    public void reset() {
        // Nothing to do
    }

    @Override
    public boolean isEndOfStream() {
        return endOfStream;
    }

    @SuppressLint("Assert")
    @Override
    public boolean readSample() {
        if (endOfStream) {
            return false;
        }

        int sampleTrackIndex = extractor.getSampleTrackIndex();
        // A negative index means the extractor has no samples left. An empty buffer flagged
        // end-of-stream is then written once, and later calls return false at the top.
        if (sampleTrackIndex < 0) {
            ((Buffer) buffer).clear();
            bufferInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            muxer.writeSampleData(trackType, buffer, bufferInfo);
            endOfStream = true;
            return true;
        }

        // The current sample belongs to another track, so nothing is read and the extractor is not
        // advanced; this reader waits until that sample is consumed elsewhere.
        if (sampleTrackIndex != trackIndex) {
            return false;
        }

        ((Buffer) buffer).clear();
        int sampleSize = extractor.readSampleData(buffer, 0);
        // Sync samples become key-frame buffers for the muxer; other samples carry no flags.
        boolean isKeyFrame = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
        int flags = isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        bufferInfo.set(0, sampleSize, extractor.getSampleTime(), flags);
        muxer.writeSampleData(trackType, buffer, bufferInfo);
        presentationTimeUs = bufferInfo.presentationTimeUs;
        extractor.advance();

        return true;
    }

    @Override
    public long getPresentationTimeUs() {
        return presentationTimeUs;
    }

    @Override
    public void release() {
        // Nothing to do.
    }
}
