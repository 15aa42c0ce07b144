/*
 * Mutable holder for two values of the same type, both null until set.
 */
package unnamed;

public class Pair2<T> {
    public T first;
    public T second;
}
