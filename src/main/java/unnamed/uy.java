/*
 * Interface extending iy for k00 values, adding b, which maps ry options to hy.
 */
package unnamed;

public interface uy<T> extends iy<k00<T>> {
  hy b(ry options);
}
