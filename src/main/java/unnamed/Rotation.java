/*
 * Four rotation angles in degrees, with fromInt mapping a degree value back to its constant.
 */
package unnamed;

public enum Rotation {
    NORMAL(0),
    ROTATION_90(90),
    ROTATION_180(180),
    ROTATION_270(270);
    
    private final int rotation;

    private Rotation(int i) {
        this.rotation = i;
    }

    public static Rotation fromInt(int i) {
        for (Rotation value : values()) {
            if (i == value.getRotation()) {
                return value;
            }
        }
        // Any value other than 0, 90, 180 or 270 falls back to NORMAL, so fromInt(45),
        // fromInt(-90) and fromInt(360) all give NORMAL.
        return NORMAL;
    }

    public int getRotation() {
        return this.rotation;
    }
}
