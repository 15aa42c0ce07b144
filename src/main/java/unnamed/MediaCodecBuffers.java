/*
 * Holds a MediaCodec and, below API 21 only, its input and output buffer arrays fetched once at
 * construction. On API 21 and later both arrays are null.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;

import java.nio.ByteBuffer;

public class MediaCodecBuffers {
    public final MediaCodec codec;
    public final ByteBuffer[] inputBuffers;
    public final ByteBuffer[] outputBuffers;

    public MediaCodecBuffers(MediaCodec mediaCodec) {
        this.codec = mediaCodec;
        if (Build.VERSION.SDK_INT < 21) {
            this.inputBuffers = mediaCodec.getInputBuffers();
            this.outputBuffers = mediaCodec.getOutputBuffers();
            return;
        }
        this.outputBuffers = null;
        this.inputBuffers = null;
    }
}
