/*
 * Callback that receives two float values together with an integer index.
 */
package unnamed;

public interface FloatPairListener {
    public void onValues(float x, float y, int index);
}
