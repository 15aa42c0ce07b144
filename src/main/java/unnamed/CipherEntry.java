/*
 * Holds an iv byte array and an array of key/value pairs, and builds each pair through createPair,
 * which picks the narrowest of twelve inner Pair classes by comparing the key (clear) and the
 * value against the signed byte, short and int maxima. Every pair class inherits equality, hashing
 * and text from AbstractPair, all of which go only through clear() and value(), so
 * CipherEntry.equals and hashCode can hand the pair array to Arrays. The pair classes are
 * non-static inner classes, so each needs an enclosing CipherEntry; createPair, being an instance
 * method, supplies it. encodedLength gives a byte size from the iv and the pair count.
 */
package unnamed;

import java.util.Arrays;

public class CipherEntry {

    /**
     * Starts as an empty array rather than null; encodedLength reads iv.length with no null check,
     * while hashCode does allow null.
     */
    public byte[] iv = new byte[0];
    /**
     * encodedLength treats null and empty alike (no pair bytes added), but equals tells them
     * apart, since Arrays.equals of null and an empty array is false.
     */
    public Pair[] pairs = null;

    /**
     * Common view of every pair: clear() is the stored key widened to int and value() the stored
     * value widened to long, both sign-extended from the field's own width.
     */
    public interface Pair {

        long value();

        int clear();

    }

    /**
     * Non-static inner base class, so every subclass instance must be created with an enclosing
     * CipherEntry.
     */
    public abstract class AbstractPair implements Pair {

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // getClass() rather than instanceof: two pairs with the same clear and value but
            // different widths, such as a BytePairByte and an IntPairByte each built directly with
            // key 1 and value 1, are not equal.
            if (o == null || getClass() != o.getClass()) return false;
            Pair that = (Pair) o;
            return clear() == that.clear() && value() == that.value();
        }

        @Override
        public int hashCode() {
            long v = value();
            // Folds the 64-bit value into 32 bits by XOR of its two halves, as Long.hashCode does,
            // then mixes in the key; equal pairs share clear and value, so they always hash alike.
            return 31 * clear() + (int) (v ^ (v >>> 32));
        }


        @Override
        public String toString() {
            return "P(" + clear() + "|" + value() + ")";
        }

    }

    public class ShortPairShort extends AbstractPair {
        public short key;
        public short value;

        /**
         * The casts keep only the low 16 bits, so key and value must already fit a signed short;
         * createPair only reaches this class when both are at most 0x7fff.
         */
        public ShortPairShort(int key, long value) {
           super();
            this.key = (short) key;
            this.value = (short) value;
        }


        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class ShortPairByte extends AbstractPair {
        public short key;
        public byte value;



        public ShortPairByte(int key, long value) {
            super();
            this.key = (short) key;
            // A value above 0x7f wraps on this cast: 200 is stored as -56 and value() then returns
            // -56, so createPair sends only values up to 0x7f to the byte-valued classes.
            this.value = (byte) value;
        }


        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }


    /* int pairs */
    public class ShortPairInt extends AbstractPair {
        public short key;
        public int value;



        public ShortPairInt(int key, long value) {
            super();
            this.key = (short) key;
            this.value = (int) value;
        }


        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    /* long pairs */
    public class ShortPairLong extends AbstractPair {
        public short key;
        public long value;



        public ShortPairLong(int key, long value) {
            super();
            this.key = (short) key;
            this.value = value;
        }


        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }


    /* Short pairs */
    public class IntPairShort extends AbstractPair {
        public int key;
        public short value;



        public IntPairShort(int key, long value) {
            super();
            this.key = key;
            this.value = (short) value;
        }


        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class IntPairByte extends AbstractPair {
        public int key;
        public byte value;


        public IntPairByte(int key, long value) {
            super();
            this.key = key;
            this.value = (byte) value;
        }


        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }



    public class IntPairInt extends AbstractPair {
        public int key;
        public int value;


        public IntPairInt(int key, long value) {
            super();
            this.key = key;
            this.value = (int) value;
        }


        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }


    /* long pairs */
    public class IntPairLong extends AbstractPair {
        public int key;
        public long value;


        public IntPairLong(int key, long value) {
            super();
            this.key = key;
            this.value = value;
        }


        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }

    }

    public class BytePairByte extends AbstractPair {
        public byte key; public byte value;

        public BytePairByte(int key, long value) {
            super();
            this.key = (byte) key;
            this.value = (byte) value;
        }
        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }
    }


    public class BytePairShort extends AbstractPair {
        public byte key; public short value;



        public BytePairShort(int key, long value) {
            super();
            this.key = (byte) key;
            this.value = (short) value;
        }
        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }
    }


    public class BytePairInt extends AbstractPair {
        public byte key;
        public int value;

        public BytePairInt(int key, long value) {
            super();
            this.key = (byte) key;
            this.value = (int) value;
        }

        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }
    }


    public class BytePairLong extends AbstractPair {
        public byte key;
        public long value;

        public BytePairLong(int key, long value) {
            super();
            this.key = (byte) key;
            this.value = value;
        }
        @Override
        public long value() {
            return value;
        }

        @Override
        public int clear() {
            return key;
        }
    }






    /**
     * Chooses the key width first (byte up to 0x7f, short up to 0x7fff, otherwise int), then the
     * value width the same way with long as the last step. Example: clear 200 is above 0x7f but
     * within 0x7fff, and value 70000 is above 0x7fff but within 0x7fffffff, so the result is a
     * ShortPairInt. Only upper bounds are compared, so any negative input takes the first branch
     * of its test.
     */
    public Pair createPair(int clear, long value) {
        if (clear <= 0x7f) {
            /* Bytekeys */
            if (value <= 0x7f) {
                return new BytePairByte(clear, value);
            } else if (value <= 0x7fff) {
                return new BytePairShort(clear, value);
            } else if (value <= 0x7fffffffL) {
                return new BytePairInt(clear, value);
            }
            return new BytePairLong(clear, value);
        } else if (clear <= 0x7fff) {
            /* Shortkeys */
            if (value <= 0x7f) {
                return new ShortPairByte(clear, value);
            } else if (value <= 0x7fff) {
                return new ShortPairShort(clear, value);
            } else if (value <= 0x7fffffffL) {
                return new ShortPairInt(clear, value);
            } else {
                return new ShortPairLong(clear, value);
            }
        } else {
            /* intkeys */
            if (value <= 0x7f) {
                return new IntPairByte(clear, value);
            } else if (value <= 0x7fff) {
                return new IntPairShort(clear, value);
            } else if (value <= 0x7FFFffffL) {
                return new IntPairInt(clear, value);
            } else {
                return new IntPairLong(clear, value);
            }
        }
    }

    /**
     * Adds the iv bytes and, when there is at least one pair, 6 bytes per pair plus 2 more; a
     * 16-byte iv with 3 pairs gives 16 + 18 + 2 = 36. The figure depends only on the pair count,
     * not on which width class each pair uses.
     */
    public int encodedLength() {
        int len = iv.length;
        if (pairs != null) {
            if (pairs.length > 0) {
                len += 6 * pairs.length + 2;
            }
        }
        return len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CipherEntry entry = (CipherEntry) o;

        if (!Arrays.equals(iv, entry.iv)) return false;
        // Arrays.equals compares pairs position by position through AbstractPair.equals, so the
        // same pairs in another order, or built with another width class, make the entries
        // unequal.
        return pairs != null ? Arrays.equals(pairs, entry.pairs) : entry.pairs == null;
    }

    @Override
    public int hashCode() {
        // Built from the same two arrays that equals compares, so equal entries always hash alike.
        int result = iv != null ? Arrays.hashCode(iv) : 0;
        result = 31 * result + (pairs != null ? Arrays.hashCode(pairs) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Entry{" +
                "iv=" + HexUtils.toHex(iv) +
                ", pairs=" + Arrays.toString(pairs) +
                '}';
    }

}
