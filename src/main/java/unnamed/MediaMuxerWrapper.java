/*
 * Sends encoded audio and video samples to a MediaMuxer and holds the format and track index for
 * each track type. Once started is true, writeSampleData writes each sample straight to the muxer
 * under its track's index. Before that, it copies the sample bytes one after another into a single
 * shared buffer. It also appends the sample's type, size, time and flags to pendingSamples in the
 * order they arrived.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class MediaMuxerWrapper {
    public int audioTrackIndex;
    public MediaFormat audioFormat;
    public ByteBuffer buffer;
    public final MediaMuxer muxer;
    public final List<SampleInfo> pendingSamples;
    public boolean started;
    public int videoTrackIndex;
    public MediaFormat videoFormat;

    public MediaMuxerWrapper(MediaMuxer mediaMuxer) {
        this.muxer = mediaMuxer;
        this.pendingSamples = new ArrayList();
    }

    public final int getTrackIndex(TrackType trackType) {
        switch (trackType) {
            case VIDEO:
                return this.videoTrackIndex;
            case AUDIO:
                return this.audioTrackIndex;
            default:
                // Only VIDEO and AUDIO exist, so this branch is reached only if the enum gains a
                // member.
                throw new AssertionError();
        }
    }

    public void setFormat(TrackType trackType, MediaFormat mediaFormat) {
        switch (trackType) {
            case VIDEO:
                this.videoFormat = mediaFormat;
                break;
            case AUDIO:
                this.audioFormat = mediaFormat;
                break;
            default:
                throw new AssertionError();
        }
    }

    public void writeSampleData(TrackType trackType, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        if (this.started) {
            this.muxer.writeSampleData(getTrackIndex(trackType), byteBuffer, bufferInfo);
            return;
        }
        // Not started yet: copy the sample into the pending buffer
        byteBuffer.limit(bufferInfo.offset + bufferInfo.size);
        byteBuffer.position(bufferInfo.offset);
        if (this.buffer == null) {
            // The buffer is created lazily with 64 KiB of capacity, and put throws
            // BufferOverflowException once the pending bytes pass it.
            this.buffer = ByteBuffer.allocateDirect(65536).order(ByteOrder.nativeOrder());
        }
        this.buffer.put(byteBuffer);
        // No offset is stored, because pending bytes lie back to back and each sample's size is
        // enough to split them again.
        this.pendingSamples.add(new SampleInfo(trackType, bufferInfo.size, bufferInfo));
    }

    public enum TrackType {
        VIDEO,
        AUDIO
    }

    public static class SampleInfo {
        public final int flags;
        public final long presentationTimeUs;
        public final int size;
        public final TrackType trackType;

        /**
         * Copies the time and flags out of bufferInfo, so the record does not depend on that
         * object afterwards.
         */
        public SampleInfo(TrackType trackType, int i, MediaCodec.BufferInfo bufferInfo) {
            this.trackType = trackType;
            this.size = i;
            this.presentationTimeUs = bufferInfo.presentationTimeUs;
            this.flags = bufferInfo.flags;
        }
    }
}
