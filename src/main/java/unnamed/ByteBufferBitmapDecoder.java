/*
 * Adapts a ByteBuffer source to the stream-based BitmapDownsampler. handles accepts every source,
 * and decode wraps the buffer in an input stream and delegates with the default callbacks.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public class ByteBufferBitmapDecoder implements DataDecoder {
    public final BitmapDownsampler decoder;

    public ByteBufferBitmapDecoder(BitmapDownsampler decoder) {
        this.decoder = decoder;
    }

    @Override
    public boolean handles(Object source, Options apply) throws IOException {
        // The cast throws ClassCastException if the source is not a ByteBuffer.
        ByteBuffer buffer = (ByteBuffer) source;
        decoder.getClass();

        return true;
    }

    @Override
    public DecodedResource decode(Object source,
                 int width,
                 int height,
                 Options apply
    ) throws IOException {
        ByteBuffer buffer = (ByteBuffer) source;
        AtomicReference bufferReference = ByteBufferStreams.bufferReference;
        ByteBufferStreams.ByteBufferInputStream is = new ByteBufferStreams.ByteBufferInputStream(buffer);
        // Width and height pass through unchanged to the downsampler.
        return decoder.decode(is, width, height, apply, BitmapDownsampler.DEFAULT_CALLBACKS);
    }
}
