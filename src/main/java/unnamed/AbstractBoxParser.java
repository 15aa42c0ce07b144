package unnamed;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

/**
 * Reads box headers from a channel and creates and parses the matching {@link Box}es.
 */
public abstract class AbstractBoxParser implements BoxParser {
    public static Logger logger = Logger.getLogger(AbstractBoxParser.class.getName());

    /**
     * One buffer per thread, so parsers running on different threads never share header bytes. 32
     * bytes covers the largest header: 8 basic + 8 large size + 16 uuid user type.
     */
    public ThreadLocal<ByteBuffer> headerBuffer = new ThreadLocal<ByteBuffer>() {
        @Override
        public ByteBuffer initialValue() {
            return ByteBuffer.allocate(32);
        }

    };

    /**
     * Parses the next box from the content remaining in the {@link SeekableChannel}.
     *
     * @param byteChannel where the data comes from.
     * @param parent      parent of the next box.
     * @return the next box, or null if its size fails the plausibility check.
     * @throws EOFException if EOF is reached before the box is parsed
     * @throws IOException  if reading from the data fails
     */
    public Box parseBox(SeekableChannel byteChannel, Container parent) throws IOException {
        long start = byteChannel.position();

        // Read only the basic header first: a 4-byte size followed by a 4-byte type.
        headerBuffer.get().rewind().limit(8);

        int read;
        // Repeats while reads return 0 or a partial count. A read of -1 ends the loop at end of
        // stream.
        do {
            read = byteChannel.read(headerBuffer.get());
            // parsed once the complete 8-byte header has been read, over one or more reads
            if (!headerBuffer.get().hasRemaining()) {
                long size = 0;
                headerBuffer.get().rewind();
                size = ErrorUtils.readUInt32(headerBuffer.get());
                // Sizes 2 to 7 cannot even hold the 8-byte header. The values 0 and 1 have special
                // meanings handled below.
                if (size < 8 && size > 1) {
                    logger.severe("Plausibility check failed: size < 8 (size = "+size+"). Stop parsing!");
                    return null;
                }

                String type = ErrorUtils.readFourCc(headerBuffer.get());

                byte[] userType = null;
                // Size 1 means the real size is a 64-bit value in the next 8 bytes. The 16 header
                // bytes are subtracted, so a large size of 1000 leaves 984 content bytes.
                if(size == 1) {
                    headerBuffer.get().limit(16);
                    byteChannel.read(headerBuffer.get());
                    headerBuffer.get().position(8);
                    size = ErrorUtils.readUInt64(headerBuffer.get()) - 16;
                } else if(size == 0) {
                    // box extends to the end of the channel
                    size = byteChannel.size() - byteChannel.position();
                } else {
                    // Size now counts content only; for example, 100 becomes 92.
                    size -= 8;
                }

                if ("uuid".equals(type)) {
                    // A uuid box carries a 16-byte user type after the header. The limit grows
                    // from 8 to 24, or from 16 to 32 when a large size was read.
                    headerBuffer.get().limit(headerBuffer.get().limit() + 16);
                    byteChannel.read(headerBuffer.get());
                    userType = new byte[16];
                    // Copies the last 16 bytes read, which are the user type.
                    for (int i = headerBuffer.get().position() - 16; i < headerBuffer.get().position(); i++) {
                        userType[i - (headerBuffer.get().position() - 16)] = headerBuffer.get().get(i);
                    }
                    size -= 16;
                }

                Box box = createBox(type, userType, (parent instanceof Box) ? ((Box) parent).getType(): "");
                box.setParent(parent);
                // Rewound so parse receives the header bytes from their start along with the
                // content size.
                headerBuffer.get().rewind();
                box.parse(byteChannel, headerBuffer.get(), size, this);
                return box;
            }
        } while (read >= 0);

        // On end of stream the channel goes back to where this box began before the EOFException.
        byteChannel.position(start);
        throw new EOFException();
    }



    /**
     * Build a box object from the type and extended type values.
     *
     * @param type     the type value.
     * @param userType the extended type value if the type is equal to 'uuid'. Can be
     *                 null.
     * @param parent   parent box type
     * @return a new box of the given type
     */
    public abstract Box createBox(String type, byte[] userType, String parent);
}
