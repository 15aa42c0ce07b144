/*
 * Holds two integer masks; combinedMask ORs them, and clearMask zeroes the secondary mask for type
 * 1 and the primary mask otherwise.
 */
package unnamed;

public class ToggleState {
    public int secondaryMask;
    public int primaryMask;

    public int combinedMask() {
        return primaryMask | secondaryMask;
    }

    public void clearMask(int type) {
        if (type == 1) {
            secondaryMask = 0;
        } else {
            primaryMask = 0;
        }
    }
}
