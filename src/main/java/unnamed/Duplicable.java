/*
 * Marker interface that only makes its implementers Cloneable; it declares no methods.
 */
package unnamed;

public interface Duplicable extends Cloneable {

}
