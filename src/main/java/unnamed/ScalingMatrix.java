/*
 * Holds the 4x4 and 8x8 scaling lists of a video scaling matrix. toString prints each array as a
 * list, or null when unset. A newline follows each array, so the lists appear on separate lines.
 */
package unnamed;

import java.util.Arrays;

public class ScalingMatrix {
    public ScalingList scalingList4x4[];
    public ScalingList scalingList8x8[];

    @Override
    public String toString() {
        return new StringBuilder()
            .append("ScalingMatrix")
                .append('{')
                .append("ScalingList4x4=")
                .append(scalingList4x4 == null ? null : Arrays.asList(scalingList4x4))
                .append("\n")
                .append(", ScalingList8x8=")
                .append(scalingList8x8 == null ? null : Arrays.asList(scalingList8x8))
                .append("\n")
                .append('}')
            .toString();
    }
}
