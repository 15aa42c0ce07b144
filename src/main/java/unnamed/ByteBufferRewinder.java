package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A {@link Fetcher} for {@link ByteBuffer}s that rewinds the buffer before returning it.
 */
public class ByteBufferRewinder implements Fetcher<ByteBuffer> {
    public final ByteBuffer buffer;

    /**
     * Factory for producing {@link ByteBufferRewinder}s from {@link ByteBuffer}s.
     */
    public static class Factory implements Fetcher.Factory<ByteBuffer> {

        @Override
        public Fetcher<ByteBuffer> build(ByteBuffer buffer) {
            return new ByteBufferRewinder(buffer);
        }

        @Override
        public Class<ByteBuffer> getResourceClass() {
            return ByteBuffer.class;
        }
    }

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * The position is reset to 0 so each fetch reads from the start. Limit and mark are unchanged.
     * The Buffer cast keeps the call bound to Buffer.position, which older runtimes also have.
     */
    @Override
    public ByteBuffer fetch () throws IOException {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * The buffer belongs to the caller, so nothing is freed.
     */
    @Override
    public void release() {
        // Do nothing.
    }
}
