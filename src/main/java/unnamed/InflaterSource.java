/*
 * Streams inflated bytes from a compressed BufferedSource into a Buffer. Each read feeds the
 * Inflater the source's whole head segment without copying. The bytes it produces are written
 * straight into the sink's tail segment. The source is then skipped only by the input bytes the
 * inflater actually consumed. unconsumedBytes links read and releaseConsumedInput by recording how
 * many bytes were lent to the inflater. close ends the inflater and closes the source, and after
 * that read throws.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements Source {
    public final BufferedSource source;
    public final Inflater inflater;
    /**
     * Number of bytes from the source's head segment currently handed to the inflater that have
     * not yet been skipped from the source.
     */
    public int unconsumedBytes;
    public boolean closed;

    public InflaterSource(BufferedSource source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        // The argument is checked before the closed state, so a negative count reports
        // IllegalArgumentException even on a closed source. A zero count returns 0 without
        // touching the inflater.
        if (byteCount < 0) {
            throw new IllegalArgumentException(Helpers.concatLong("byteCount < 0: ", byteCount));
        }
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        if (byteCount == 0L) {
            return 0L;
        }
        while (true) {
            boolean sourceExhausted = false;
            // New input is handed over only after the previous segment has been fully consumed and
            // skipped. That keeps the source and unconsumedBytes in step.
            if (this.inflater.needsInput()) {
                releaseConsumedInput();
                if (this.inflater.getRemaining() != 0) {
                    throw new IllegalStateException("?");
                }
                if (this.source.exhausted()) {
                    sourceExhausted = true;
                } else {
                    // The inflater reads directly from the head segment's array, from pos to
                    // limit. The source is not advanced yet. releaseConsumedInput does that later.
                    Segment head = this.source.buffer().head;
                    int length = head.limit - head.pos;
                    this.unconsumedBytes = length;
                    this.inflater.setInput(head.data, head.pos, length);
                }
            }
            try {
                Segment tail = sink.writableSegment(1);
                Inflater inflater = this.inflater;
                byte[] data = tail.data;
                int limit = tail.limit;
                // Output fills the free space of the sink's tail segment, assuming segments are
                // 8192 bytes. With limit 8000, at most 192 bytes can be inflated this pass.
                int bytesInflated = inflater.inflate(data, limit, 8192 - limit);
                // Any output returns immediately. So one read returns at most one segment's worth,
                // even when byteCount is larger.
                if (bytesInflated > 0) {
                    tail.limit += bytesInflated;
                    long j = sink.size;
                    long j2 = bytesInflated;
                    sink.size = j + j2;
                    return j2;
                }
                // End of stream, or a stream that needs a preset dictionary, is reported as -1.
                // Consumed input is skipped first so the source ends up after the compressed data.
                if (this.inflater.finished() || this.inflater.needsDictionary()) {
                    releaseConsumedInput();
                    // The tail was reserved by writableSegment but got no bytes. It is unlinked
                    // and recycled so the sink holds no empty segment.
                    if (tail.pos == tail.limit) {
                        sink.head = tail.pop();
                        SegmentPool.recycle(tail);
                    }
                    return -1L;
                }
                // No output, the stream is not finished, and there is no more input, so the
                // compressed data is truncated.
                if (sourceExhausted) {
                    throw new EOFException("source exhausted prematurely");
                }
            } catch (DataFormatException e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * Skips from the source the bytes the inflater has used since the last call. Example: 100
     * bytes were lent and the inflater has 30 remaining, so 70 are skipped and unconsumedBytes
     * becomes 30.
     */
    public final void releaseConsumedInput() throws IOException {
        int i = this.unconsumedBytes;
        if (i == 0) {
            return;
        }
        int remaining = i - this.inflater.getRemaining();
        this.unconsumedBytes -= remaining;
        this.source.skip(remaining);
    }

    @Override
    public Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public void close() throws IOException {
        // Repeated close calls are ignored. The inflater is ended before the source is closed.
        if (this.closed) {
            return;
        }
        this.inflater.end();
        this.closed = true;
        this.source.close();
    }
}
