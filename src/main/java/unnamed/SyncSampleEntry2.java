package unnamed;

import com.googlecode.mp4parser.boxes.mp4.samplegrouping.GroupEntry;

import java.nio.ByteBuffer;

/**
 * Sample group entry of type "sync" packed into one byte: the top two bits hold reserved and the
 * low six bits hold nalUnitType. parse reads that byte, get writes it back, and equals and
 * hashCode compare both fields.
 */
public class SyncSampleEntry2 extends GroupEntry {

    public int reserved;
    public int nalUnitType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SyncSampleEntry2.class != o.getClass()) return false;

        SyncSampleEntry2 sapGroupEntry = (SyncSampleEntry2) o;

        if (nalUnitType != sapGroupEntry.nalUnitType) return false;
        if (reserved != sapGroupEntry.reserved) return false;

        return true;
    }

    @Override
    public ByteBuffer get() {
        ByteBuffer buffer = ByteBuffer.allocate(1);
        // Example: reserved 1 and nalUnitType 19 give 64 + 19 = 83.
        Mp4ByteWriter.writeUInt8(buffer, (reserved << 6) + nalUnitType);
        // Rewinding lets the caller read the byte from position zero.
        buffer.rewind();
        return buffer;
    }

    @Override
    public String getType() {
        return "sync";
    }

    @Override
    public int hashCode() {
        int result = reserved;
        result = 31 * result + nalUnitType;
        return result;
    }

    @Override
    public void parse(ByteBuffer byteBuffer) {
        int idByte = byteBuffer.get();
        // Read the byte as unsigned.
        if (idByte < 0) {
            // Example: byte 0xD3 is read as -45 and becomes 211, which splits into reserved 3 and
            // nalUnitType 19.
            idByte += 256;
        }
        reserved = (idByte & 0xC0) >> 6;
        nalUnitType = (idByte & 0x3F);
    }

    @Override
    public String toString() {
        return Helpers.appendIntAndChar(new StringBuilder("SyncSampleEntry{reserved=").append(reserved).append(", nalUnitType="), nalUnitType, '}');
    }
}
