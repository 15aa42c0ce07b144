/*
 * A mutable holder for one path string, which is null until it is assigned.
 */
package unnamed;

public final class PathHolder {
    public String path;
}
