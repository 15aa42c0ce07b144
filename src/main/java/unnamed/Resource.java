/*
 * Generic handle to a loaded value of type Z, exposing its class, the value itself, its size and a
 * recycle call.
 */
package unnamed;

public interface Resource<Z> {
    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
