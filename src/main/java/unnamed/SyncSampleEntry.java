/*
 * Sample group entry of type "stsa" with no payload: parsing reads nothing and get returns an
 * empty buffer. Any two instances are equal, and the constant hash agrees with that.
 */
package unnamed;

import com.googlecode.mp4parser.boxes.mp4.samplegrouping.GroupEntry;

import java.nio.ByteBuffer;

public class SyncSampleEntry extends GroupEntry {
    @Override
    public String getType() {
        return "stsa";
    }

    @Override
    public void parse(ByteBuffer byteBuffer) {
    }

    @Override
    public ByteBuffer get() {
        return ByteBuffer.allocate(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SyncSampleEntry.class != o.getClass()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return 37;
    }
}
