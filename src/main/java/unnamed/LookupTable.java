/*
 * Holds a shared table of newline-separated byte entries and looks up a domain in it, with the
 * domain given as an array of label byte arrays. findEntry treats the table as sorted text and
 * binary-searches it by byte offset. Each probe widens from a midpoint to the surrounding line,
 * compares that line with the labels joined by dots, and moves lo or hi past the line. The single
 * INSTANCE also carries index and data arrays, an AtomicBoolean and a one-count CountDownLatch.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LookupTable
{
    public byte[] index;
    public byte[] data;

    public final static byte[] WILDCARD_BYTES = new byte[]{(byte) '*'};
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final String[] WILDCARD_STRINGS = new String[]{"*"};

    public static final LookupTable INSTANCE = new LookupTable();

    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final CountDownLatch readyLatch = new CountDownLatch(1);

    /**
     * Binary-searches the sorted, newline-separated entries of {@code tableData} for the
     * labels of {@code domainBytes} from {@code pos} on, joined with dots.
     * Returns the matching entry, or null if there is none.
     */
    public static String findEntry(byte[] tableData, byte[][] domainBytes, int pos) {
        int hi = tableData.length;
        int lo = 0;

        while (lo < hi) {
            // mid is a byte offset, not an entry number, so it usually lands inside an entry and
            // has to be walked back to the preceding '\n'.
            int mid = (lo + hi) / 2;

            // Entries are separated by '\n' (10); find the start of the entry around mid.
            int beginIndex;
            // The walk stops on the '\n' or, for the first entry, at -1, so the increment below
            // gives the entry's first byte in both cases.
            for (beginIndex = mid; beginIndex > -1 && tableData[beginIndex] != 10; --beginIndex) {
            }
            ++beginIndex;

            int endIndex;
            int offset = 1;
            // The walk scans forward to the next '\n', so the table's last entry must be followed
            // by '\n' for the scan to stay inside the array.
            while (true) {
                endIndex = beginIndex + offset;
                if (tableData[endIndex] == 10) {
                    break;
                }
                ++offset;
            }
            int entryLength = endIndex - beginIndex;

            int labelIndex = pos;
            boolean expectDot = false;
            int domainOffset = 0;
            int dataOffset = 0;
            int difference;
            // The loop compares unsigned bytes and inserts a '.' (46) between labels, so labels
            // "a" and "b" are compared as "a.b". It stops at the first differing byte, at the end
            // of the entry, or at the end of the last label.
            while (true) {
                int tableValue;
                if (expectDot) {
                    tableValue = 46;
                    expectDot = false;
                } else {
                    tableValue = domainBytes[labelIndex][domainOffset] & 255;
                }

                difference = tableValue - (tableData[beginIndex + dataOffset] & 255);
                if (difference != 0) {
                    break;
                }

                ++dataOffset;
                ++domainOffset;
                if (dataOffset == entryLength) {
                    break;
                }
                if (domainBytes[labelIndex].length != domainOffset) {
                    continue;
                }
                if (labelIndex == domainBytes.length - 1) {
                    break;
                }

                ++labelIndex;
                expectDot = true;
                // The value is -1 because the dot uses no domain byte; the increment after the dot
                // is compared brings it to 0, the next label's first byte.
                domainOffset = -1;
            }

            // A positive difference means the domain sorts after this entry, so the search
            // continues to its right; a negative one goes to the left.
            if (difference >= 0) {
                if (difference > 0) {
                    lo = endIndex + 1;
                    continue;
                }

                // When the prefixes match, the remaining byte counts decide the result, with later
                // labels counted but dots not. For entry "ab" and domain "abc", the entry has 0
                // left and the domain 1, so the search moves right. Equal counts mean an exact
                // match.
                int entryRemaining = entryLength - dataOffset;
                int domainRemaining = domainBytes[labelIndex].length - domainOffset;
                while (true) {
                    ++labelIndex;
                    if (labelIndex >= domainBytes.length) {
                        break;
                    }
                    domainRemaining += domainBytes[labelIndex].length;
                }

                if (domainRemaining >= entryRemaining) {
                    if (domainRemaining <= entryRemaining) {
                        return new String(tableData, beginIndex, entryLength, hn2.i);
                    }
                    lo = endIndex + 1;
                    continue;
                }
            }

            hi = beginIndex - 1;
        }

        return null;
    }
}
