package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link java.io.InputStream} that allows an EXIF segment to be injected onto any stream.
 *
 * <p>This class may be used to wrap a stream to provide EXIF metadata if the underlying stream's
 * metadata has been stripped.
 *
 * <p>The EXIF data injected by this class is done so in the most minimal way possible and only
 * includes the orientation data.
 */
public final class ExifOrientationStream extends FilterInputStream {
    /**
     * EXIF segment bytes.
     */
    public static final byte[] EXIF_HEADER =
            new byte[] { -1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0,
                         0, 0, 8, 0, 1, 1, 18, 0, 2, 0, 0, 0, 1, 0 };
    /**
     * Length of the EXIF header segment.
     */
    public static final int EXIF_HEADER_LENGTH = EXIF_HEADER.length;
    /**
     * Length including front 2 padding bytes required in front to tell Android it is JPEG.
     */
    public static final int PREFIX_LENGTH = EXIF_HEADER_LENGTH + 2;

    /**
     * Orientation value between -1 and 8.
     */
    public final byte orientation;
    /**
     * Number of bytes read.
     */
    public int position;

    public ExifOrientationStream(InputStream in, int orientation) {
        super(in);
        // Orientations from -1 to 8 are accepted; any other value throws before anything is read.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException(Helpers.joinInt("Cannot add invalid orientation: ", orientation));
        }
        this.orientation = (byte) orientation;
    }

    @Override
    public void mark(int readlimit) {
        // Unsupported because position could not follow a rewind.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        int value;
        // Output layout: source bytes 0-1, then header bytes at positions 2 to PREFIX_LENGTH - 1,
        // then the orientation byte, then the rest of the source.
        if (position < 2 || position > PREFIX_LENGTH) {
            value = super.read();
        } else if (position == PREFIX_LENGTH) {
            value = orientation;
        } else {
            value = EXIF_HEADER[position - 2] & 0xFF;
        }

        // position only advances on real data, so reaching end of stream does not move the
        // injected region.
        if (value != -1) {
            ++position;
        }
        return value;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read;
        // A bulk read never crosses a region boundary, so reads near the header return fewer bytes
        // than asked.
        if (position > PREFIX_LENGTH) {
            read = super.read(buffer, byteOffset, byteCount);
        } else if (position == PREFIX_LENGTH) {
            buffer[byteOffset] = orientation;
            read = 1;
        } else if (position < 2) {
            read = super.read(buffer, byteOffset, 2 - position);
        } else {
            // Example: with PREFIX_LENGTH 31, at position 10 with byteCount 100 this copies 21
            // header bytes.
            read = Math.min(PREFIX_LENGTH - position, byteCount);
            System.arraycopy(EXIF_HEADER, position - 2, buffer, byteOffset, read);
        }

        if (read > 0) {
            position += read;
        }
        return read;
    }

    @Override
    public void reset() throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        // Skipped bytes count toward position just like read bytes.
        long skipped = super.skip(byteCount);
        if (skipped > 0) {
            position += skipped;
        }
        return skipped;
    }
}
