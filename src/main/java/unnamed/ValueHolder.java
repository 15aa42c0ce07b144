/*
 * Mutable box for a single String, public and initially null.
 */
package unnamed;

public class ValueHolder {
  public String value;
}
