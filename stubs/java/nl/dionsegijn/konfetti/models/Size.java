/*
 * Stand-in for konfetti (nl.dionsegijn:konfetti), which is not served: a particle size in dp and
 * its mass (heavier particles slow down less).
 */
package nl.dionsegijn.konfetti.models;

public class Size {
    public final int sizeInDp;
    public final float mass;

    public Size(int sizeInDp, float mass) {
        this.sizeInDp = sizeInDp;
        this.mass = mass;
    }
}
