/*
 * Reads an image's orientation from a rewindable file descriptor. It wraps the descriptor in a
 * markable stream backed by a byte-array pool and hands that stream to a header parser. The
 * descriptor is rewound before reading and again afterwards. The stream is closed whatever the
 * outcome, and any failure while closing is ignored.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

public class FileDescriptorOrientationReader implements OrientationReader {
    public final ByteArrayPool byteArrayPool;
    public final ParcelFileDescriptorRewinder rewinder;

    public FileDescriptorOrientationReader(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ByteArrayPool byteArrayPool) {
        this.rewinder = parcelFileDescriptorRewinder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        MarkableInputStream markableInputStream = null;
        try {
            // rewindAndGet resets the descriptor's position first, so parsing starts from the
            // beginning even after an earlier read moved it.
            markableInputStream = new MarkableInputStream(new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()), this.byteArrayPool);
            return imageHeaderParser.getOrientation(markableInputStream, this.byteArrayPool);
        } finally {
            if (markableInputStream != null) {
                try {
                    markableInputStream.close();
                } catch (IOException ignored) {
                }
            }
            // Rewinds the descriptor again so the next reader starts at the beginning.
            this.rewinder.rewindAndGet();
        }
    }
}
