/*
 * Wraps an InputStream in a MarkableInputStream that is marked as soon as it is built, so every
 * fetch resets to that mark and returns the same stream object. release passes straight through to
 * the wrapper. Factory builds one instance per input object, and all of them share the factory's
 * ByteArrayPool.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * The class that provides a rewindable input stream.
 */
public final class RewindableStream implements Fetcher<InputStream> {
    public final MarkableInputStream stream;

    public RewindableStream(InputStream inputStream, ByteArrayPool byteArrayPool) {
        this.stream = new MarkableInputStream(inputStream, byteArrayPool);
        // The mark must be set before anything is read so that the reset in fetch returns to the
        // very first byte; 5242880 is the read-ahead limit passed to mark.
        this.stream.mark(5242880);
    }

    @Override
    public InputStream fetch() throws IOException {
        // Resetting first means a second caller gets the bytes from the mark again, not from where
        // the previous reader stopped.
        this.stream.reset();
        return this.stream;
    }

    @Override
    public void release() {
        this.stream.release();
    }

    public static final class Factory implements Fetcher.Factory {
        public final ByteArrayPool arrayPool;

        public Factory(ByteArrayPool byteArrayPool) {
            this.arrayPool = byteArrayPool;
        }

        @Override
        public Class<InputStream> getResourceClass() {
            return InputStream.class;
        }

        @Override
        public Fetcher build(Object object) {
            // The cast is unchecked, so an argument that is not an InputStream throws
            // ClassCastException here.
            InputStream inputStream = (InputStream) object;
            return new RewindableStream(inputStream, this.arrayPool);
        }
    }
}
