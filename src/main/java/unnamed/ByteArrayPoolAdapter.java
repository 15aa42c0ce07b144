/*
 * Supplies byte arrays for FrameDecoder.Tag. They come from the ByteArrayPool when one was given;
 * otherwise a fresh array of exactly the requested size is allocated.
 */
package unnamed;

public final class ByteArrayPoolAdapter implements FrameDecoder.Tag {

    public final BitmapPool2 bitmapPool;
    public final ByteArrayPool arrayPool;

    public ByteArrayPoolAdapter(BitmapPool2 bitmapPool, ByteArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public byte[] obtainByteArray(int size) {
        return arrayPool == null ? new byte[size] : arrayPool.get(size, byte[].class);
    }
}
