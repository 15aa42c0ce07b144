/*
 * Holds no state; the constructor ignores the distance it is given.
 */
package unnamed;

public class DoubleHolder {

    public DoubleHolder(double distance) {
    }
}
