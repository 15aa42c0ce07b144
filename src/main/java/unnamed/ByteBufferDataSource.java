/*
 * Exposes one wrapped ByteBuffer as a SeekableChannel, so reads, seeks, maps and transfers all
 * work on that buffer: its position is the channel position and its capacity is the channel size.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class ByteBufferDataSource implements SeekableChannel {
    public ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public ByteBuffer map(long start, long length) throws IOException {
        // Saves the position so the slice can start at start without moving the channel; e.g.
        // start 10 and length 4 give a 4-byte view of bytes 10 to 13, and the position then
        // returns to its old value.
        int position = this.buffer.position();
        ((Buffer) this.buffer).position(ErrorUtils.longToInt(start));
        ByteBuffer slice = this.buffer.slice();
        ((Buffer) slice).limit(ErrorUtils.longToInt(length));
        ((Buffer) this.buffer).position(position);
        return slice;
    }

    @Override
    public long position() throws IOException {
        return (long) this.buffer.position();
    }

    @Override
    public void position(long newPosition) throws IOException {
        ((Buffer) this.buffer).position(ErrorUtils.longToInt(newPosition));
    }

    @Override
    public int read(ByteBuffer byteBuffer) throws IOException {
        // End of stream (-1) is reported only when the caller still has room, so an empty
        // destination gets 0 instead.
        if (this.buffer.remaining() == 0 && byteBuffer.remaining() != 0) {
            return -1;
        }
        int min = Math.min(byteBuffer.remaining(), this.buffer.remaining());
        if (this.buffer.hasArray()) {
            ByteBuffer source = this.buffer;
            byteBuffer.put(source.array(), source.arrayOffset() + this.buffer.position(), min);
            // A bulk put from the backing array leaves the wrapped buffer's position unchanged, so
            // it is advanced here by the copied count.
            byteBuffer = source;
            ((Buffer) byteBuffer).position(source.position() + min);
        } else {
            // Without an accessible array, the bytes go through a temporary array; get advances
            // the wrapped position itself.
            byte[] bytes = new byte[min];
            this.buffer.get(bytes);
            byteBuffer.put(bytes);
        }
        return min;
    }

    @Override
    public long size() throws IOException {
        return (long) this.buffer.capacity();
    }

    @Override
    public long transferTo(long start, long length, WritableByteChannel writableByteChannel) throws IOException {
        ((Buffer) this.buffer).position(ErrorUtils.longToInt(start));
        // The position is left at start after the write, because the slice has its own position.
        return (long) writableByteChannel.write((ByteBuffer) ((Buffer) this.buffer.slice()).limit(ErrorUtils.longToInt(length)));
    }
}
