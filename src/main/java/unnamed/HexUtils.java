/*
 * Turns byte arrays into upper-case hex text, two digits per byte, optionally split into
 * dash-separated groups; an empty array gives an empty string.
 */
package unnamed;

public class HexUtils {

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F'};


    public static String toHex(byte[] array) {
        return toHexGrouped(array, 0);
    }


    public static String toHexGrouped(byte[] array, int groupSize) {
        int index = 0;
        final int length = array.length;
        // The buffer can be larger than needed: 4 bytes in groups of 2 reserve 8 + 2 = 10 slots,
        // but only one dash is written ("1A2B-3C4D", 9 chars), so the result is cut at index.
        char[] buf = new char[(length << 1) + (groupSize > 0 ? length / groupSize : 0)];
        for (int i = 0; i < length; i++) {
            if (groupSize > 0 && i % groupSize == 0) {
                if (index > 0) {
                    buf[index++] = '-';
                }
            }
            // Masking before the shift keeps negative bytes in range: -1 gives 0xF0 >>> 4 = 15,
            // which is 'F'.
            buf[index++] = HEX_DIGITS[(array[i] & 0xF0) >>> 4];
            buf[index++] = HEX_DIGITS[array[i] & 0x0F];
        }
        return new String(buf, 0, index);
    }
}
