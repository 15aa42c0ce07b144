/*
 * Reads the structure of a GIF held in a ByteBuffer without decoding pixels. parseHeader2 checks
 * the signature, reads the screen descriptor and any global color table, then walks the block
 * stream until the trailer, filling a GifFrame for each image and adding it to header.children. A
 * failed read in readByte, readBlock or readColorTable sets header.start to 1; hasError reports
 * this, and it stops the main loop. buffer and header must both be set before parsing.
 */
package unnamed;

import android.util.Log;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class GifHeaderParser {
    /**
     * Holds one data sub-block; a sub-block length byte is at most 255, so 256 bytes always fit.
     */
    public final byte[] blockBuffer = new byte[256];
    public ByteBuffer buffer;
    public TreeNode header;

    /**
     * Length of the last sub-block read by readBlock; zero marks the terminator that ends the
     * NETSCAPE loop.
     */
    public int blockSize = 0;

    public final boolean hasError() {
        // Dereferences header, so header must be set before any read.
        return header.start != 0;
    }

    public TreeNode parseHeader2() {
        if (buffer == null) {
            throw new IllegalStateException("You must call setData() before parseHeader()");
        }
        // A header already flagged is returned unchanged, without reading again.
        if (hasError()) {
            return header;
        }

        // Signature and version take six bytes; only the first three are checked.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append((char) readByte());
        }

        if (!sb.toString().startsWith("GIF")) {
            header.start = 1;
        } else {
            readLSD();
            if (header.visited && !hasError()) {
                header.indices = readColorTable(header.min);
                if (header.indices != null) {
                    // Stores the global table's color at the background index read by readLSD; the
                    // table always has 256 entries, so any byte index stays in bounds.
                    header.offset = header.indices[header.max];
                }
            }
        }

        if (!hasError()) {
            boolean done = false;
            // Stops on the trailer or on the first error, including a read past the end of the
            // buffer.
            while (!done && !hasError() && header.end <= Integer.MAX_VALUE) {
                int code = readByte();
                switch (code) {
                    case 0x3B: // GIF Trailer
                        done = true;
                        break;
                    case 0x21: // Extension
                        code = readByte();
                        switch (code) {

                            // Starts a new frame so the image descriptor that follows keeps this
                            // extension's timing and transparency.
                            case 0xF9: // Graphics Control Extension
                                header.parent = new GifFrame();
                                readGraphicControlExt();
                                break;
                            case 0xFF: // Application Extension
                                readBlock();
                                StringBuilder app = new StringBuilder();
                                for (int i = 0; i < 11; i++) {
                                    app.append((char) blockBuffer[i]);
                                }
                                // Only the NETSCAPE2.0 application block is read sub-block by
                                // sub-block; any other is skipped whole.
                                if (app.toString().equals("NETSCAPE2.0")) {
                                    do {
                                        readBlock();
                                        if (blockBuffer[0] == 1) {
                                            // Loop Extension
                                            byte b1 = blockBuffer[1];
                                            byte b2 = blockBuffer[2];


                                            header.getClass();
                                        }


                                    } while (blockSize > 0 && !hasError());
                                } else {
                                    // Unknown Application Extension
                                    skipBlock();
                                }
                                break;
                            case 0xFE:// Comment Extension.
                                skipBlock();
                                break;
                            case 0x01: // Plain Text Extension
                                skipBlock();
                                break;
                            default:
                                skipBlock();
                                break;
                        }
                        break;
                    case 0x2C: // Image Separator
                        // An image with no graphic control extension before it still gets a frame
                        // with default fields.
                        if (header.parent == null) {
                            header.parent = new GifFrame();
                        }
                        readImageContent();
                        if (!hasError()) {
                            // The frame is counted and stored only when the image was read without
                            // error, and parent is reset so the next extension starts a fresh
                            // frame.
                            header.end++;
                            header.children.add(header.parent);
                            header.parent = null;
                        }
                        break;
                    default:
                        // Any other byte at block level marks the stream as not a valid GIF.
                        header.start = 1;
                        break;
                }
            }
            if (header.end < 0) {
                header.start = 1;
            }
        }
        return header;
    }

    /**
     * Returns the next byte as 0 to 255; on failure it returns 0 and sets the error flag instead
     * of throwing.
     */
    public final int readByte() {
        int curByte = 0;
        try {
            curByte = buffer.get() & 0xFF;
        } catch (Exception e) {
            header.start = 1;
        }
        return curByte;
    }

    /**
     * Reads a length byte, then that many bytes into blockBuffer; a length of 0 reads nothing, and
     * a failed read sets the error flag.
     */
    public final void readBlock() {
        this.blockSize = readByte();
        int n = 0;
        if (this.blockSize > 0) {
            try {
                int count = 0;
                while (n < this.blockSize) {
                    count = this.blockSize - n;
                    buffer.get(blockBuffer, n, count);

                    n += count;
                }
            } catch (Exception e) {
                if (Log.isLoggable("GifHeaderParser", Log.DEBUG)) {

                }
                header.start = 1;
            }
        }
    }

    /**
     * Turns 3 * ncolors RGB bytes into opaque ARGB ints, e.g. bytes 0x12, 0x34, 0x56 become
     * 0xFF123456. When the buffer holds fewer bytes than needed, it sets the error flag and
     * returns null.
     */
    public final int[] readColorTable(int ncolors) {
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];

        try {
            buffer.get(c);
            tab = new int[256]; // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = c[j++] & 0xff;
                int g = c[j++] & 0xff;
                int b = c[j++] & 0xff;
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        } catch (BufferUnderflowException e) {
           
            if (Log.isLoggable("GifHeaderParser", Log.DEBUG)) {

            }
            header.start = 1;
        }
        return tab;
    }

    /**
     * Uses the buffer's configured byte order, and unlike readByte it throws on underflow rather
     * than setting the error flag.
     */
    public final int readShort() {
        // Read 16-bit value.
        return buffer.getShort();
    }

    /**
     * Skips sub-blocks until a zero length byte; each jump is clamped to the buffer limit, and a
     * failed length read returns 0, which ends the loop.
     */
    public final void skipBlock() {
        int blockSize;
        do {
            blockSize = readByte();
            int end = Math.min(buffer.position() + blockSize, buffer.limit());
            buffer.position(end);
        } while (blockSize > 0);
    }

    // Reads the logical screen descriptor.
    private void readLSD() {

        // Logical screen size.
        header.size = readShort();
        header.capacity = readShort();
        int packed = readByte();
        header.visited = (packed & 0x80) != 0; // 1 : global color table flag.

        // Table size is 2 raised to the low three bits plus one, e.g. bits 010 give 8 colors, so
        // 24 bytes are read.
        header.min = (int) Math.pow(2, (packed & 0x07) + 1);

        header.max = readByte(); // Background color index.
        readByte(); // Pixel aspect ratio
    }

    private void readGraphicControlExt() {
        readByte(); // Block size.

        int packed = readByte(); // Packed fields.
        // Bits 2 to 4 hold the disposal method, and 0 is treated as 1.
        header.parent.disposal = (packed & 0x1C) >> 2; // Disposal method.
        if (header.parent.disposal == 0) {
            header.parent.disposal = 1;
        }
        header.parent.transparency = (packed & 0x01) != 0;
        int delayInHundredthsOfASecond = readShort();
        // Delays below 2 hundredths are raised to 10, so 0 becomes 100 ms while 5 stays 50 ms.
        if (delayInHundredthsOfASecond < 2) {
            delayInHundredthsOfASecond = 10;
        }
        header.parent.delay = delayInHundredthsOfASecond * 10;
        header.parent.transparentIndex = readByte(); // Transparent color index
        readByte(); // Block terminator
    }

    private void readImageContent() {
        header.parent.x = readShort();
        header.parent.y = readShort();
        header.parent.width = readShort();
        header.parent.height = readShort();

        int packed = readByte();
        // 1 - local color table flag
        boolean lctFlag = (packed & 0x80) != 0;
        int lctSize = (int) Math.pow(2, (packed & 0x07) + 1);

        header.parent.interlace = (packed & 0x40) != 0; // 2 - interlace flag

        if (lctFlag) {
            header.parent.localColorTable = readColorTable(lctSize); // Read table.
        } else {
            header.parent.localColorTable = null; // No local color table.
        }

        // Records where the image data starts; the reads below only move past that data.
        header.parent.bufferStart = buffer.position();


        readByte(); // Skip image data.
        skipBlock();


    }
}
