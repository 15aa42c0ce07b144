/*
 * Wraps one fixed value: interpolate stores the two given endpoint values in pair, but returns the
 * held value unchanged and ignores the float arguments.
 */
package unnamed;

public class AnimatableValue2<V> {
  public final Pair2<V> pair = new Pair2<>();
  public V value = null;

  public AnimatableValue2(V value) {
      this.value = value;
  }

  public final V interpolate(float a, float b, V a1, V a2, float a3, float a4, float a5) {
      pair.first = a1;
      pair.second = a2;
      return this.value;
  }

}
