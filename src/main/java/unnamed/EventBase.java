/*
 * Declares an empty marker interface, Event, nested inside an otherwise empty EventBase interface.
 */
package unnamed;

public interface EventBase {

    interface Event {

    }
}
