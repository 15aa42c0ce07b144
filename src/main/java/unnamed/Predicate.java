/*
 * A single-method test that returns whether the given object matches.
 */
package unnamed;

public interface Predicate {
    public boolean test(Object tile);
}
