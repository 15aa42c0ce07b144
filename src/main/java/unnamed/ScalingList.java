/*
 * Decodes a list of scale values stored as signed deltas from a bitstream. It also records a flag
 * that is set when the first decoded value is zero.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public class ScalingList {

    // Reads a scaling list of the given size from the bitstream.
    public static ScalingList parse(BitStreamReader bs, int sizeOfScalingList) throws IOException {
        ScalingList sl = new ScalingList();

        sl.scalingList = new int[sizeOfScalingList];

        // Each delta is added to the previous value modulo 256. Starting from 8, a delta of -3
        // gives (8 - 3 + 256) % 256 = 5, and a delta of -8 gives 0.
        int nextScale = 8;
        int lastScale = 8;
        for (int j = 0; j < sizeOfScalingList; j++) {
            // Once a value decodes to zero, no further deltas are read, and the last nonzero value
            // fills the rest of the list.
            if (nextScale != 0) {
                int deltaScale = bs.readSignedInt("deltaScale");
                nextScale = (lastScale + deltaScale + 256) % 256;
                // This is reassigned on every read, but a zero at j == 0 also stops further reads,
                // so the flag ends true only in that case.
                sl.useDefaultScalingMatrixFlag = (j == 0 && nextScale == 0);
            }
            sl.scalingList[j] = nextScale == 0 ? lastScale : nextScale;
            lastScale = sl.scalingList[j];
        }
        return sl;
    }

    public int[] scalingList;
    public boolean useDefaultScalingMatrixFlag;

    @Override
    public String toString() {
        return "ScalingList{" + "scalingList=" + Arrays.toString(scalingList) + ", useDefaultScalingMatrixFlag=" + useDefaultScalingMatrixFlag + '}';
    }
}
