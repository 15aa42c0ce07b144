/*
 * Holds two CoordinateAdjuster values, first and second, given to the constructor.
 */
package unnamed;

public class ValuePair {

    public CoordinateAdjuster first, second;

    public ValuePair(CoordinateAdjuster f, CoordinateAdjuster s){
        first = f;
        second = s;
    }

}
