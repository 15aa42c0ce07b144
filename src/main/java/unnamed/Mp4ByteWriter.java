/*
 * Writes numbers and strings into a ByteBuffer in big-endian order, as fixed-point,
 * unsigned-integer, packed language-code and null-terminated fields. Each write starts at the
 * buffer's position and advances it. Values are not range-checked, so bits beyond the field width
 * are lost.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class Mp4ByteWriter {

    /**
     * Writes a 32-bit fixed-point 2.30 number.
     */
     public static void writeFixed1030(ByteBuffer buffer, double d) {
        // 1.0 becomes 0x40000000. The cast truncates toward zero, and values of 2.0 or more
        // saturate at 0x7FFFFFFF.
        int i = (int)(d * (1 << 30));
        buffer.put((byte)((i & 0xFF000000) >> 24));
        buffer.put((byte)((i & 0x00FF0000) >> 16));
        buffer.put((byte)((i & 0x0000FF00) >> 8));
        buffer.put((byte)(i & 0x000000FF));
    }

    /**
     * Writes a 32-bit fixed-point 16.16 number.
     */
     public static void writeFixed1616(ByteBuffer buffer, double d) {
        // 1.5 becomes 0x00018000, that is 1.5 × 65536.
        int i = (int)(d * (1 << 16));
        buffer.put((byte)((i & 0xFF000000) >> 24));
        buffer.put((byte)((i & 0x00FF0000) >> 16));
        buffer.put((byte)((i & 0x0000FF00) >> 8));
        buffer.put((byte)(i & 0x000000FF));
    }

    /**
     * Writes a 16-bit fixed-point 8.8 number.
     */
     public static void writeFixed88(ByteBuffer buffer, double d) {
        // 1.0 becomes 0x0100. The short cast keeps only the low 16 bits of the scaled value.
        short i = (short)(d * (1 << 8));
        buffer.put((byte) ((i & 0xFF00) >> 8));
        buffer.put((byte)(i & 0x00FF));
    }

    /**
     * Writes a three-character language code packed into 16 bits, five bits per character.
     */
     public static void writeIso639Language(ByteBuffer buffer, String language) {
        // The length is counted in bytes of the default charset, so letters taking more than one
        // byte fail this check.
        if (language.getBytes().length != 3) {
            throw new IllegalArgumentException("\"" + language +
                    "\" language string isn't exactly 3 characters long!");
        }

        int bits = 0;
        for (int i = 0; i < 3; ++i) {
            // Each letter is stored as its byte minus 0x60, so 'a' is 1. "eng" packs 5, 14 and 7
            // into (5<<10)|(14<<5)|7 = 0x15C7.
            int offset = (language.getBytes()[i] - 0x60);
            bits += offset << (2-i)*5;
        }

        Mp4ByteWriter.writeUInt16(buffer, bits);
    }

    /**
     * Writes an unsigned 16-bit integer.
     */
     public static void writeUInt16(ByteBuffer buffer, int i) {
        i = i & 0xFFFF;
        buffer.put((byte)((i >> 8) & 0x00FF));
        buffer.put((byte)((i >> 0) & 0x00FF));
    }

    /**
     * Writes an unsigned 24-bit integer.
     */
     public static void writeUInt24(ByteBuffer buffer, int i) {
        // The high 16 bits go through writeUInt16, then the low byte follows; 0x123456 writes 12
        // 34 56.
        i = i & 0xFFFFFF;
        Mp4ByteWriter.writeUInt16(buffer, i >> 8);
        buffer.put((byte)((i >> 0) & 0x0000FF));
    }

    /**
     * Writes an unsigned 8-bit integer.
     */
     public static void writeUInt8(ByteBuffer buffer, int i) {
        buffer.put((byte)(i & 0xFF));
    }
    /**
     * Writes a null-terminated string.
     */
     public static void writeNullTerminatedString(ByteBuffer buffer, String s) {
        // ErrorUtils.stringToBytes does the byte conversion; a single zero byte then ends the
        // string.
        buffer.put(ErrorUtils.stringToBytes(s));
        buffer.put((byte)0);
    }
}
