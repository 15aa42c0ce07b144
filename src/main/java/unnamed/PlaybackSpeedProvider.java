/*
 * Extends BaseProvider with a nested Callback interface that declares no methods.
 */
package unnamed;

public interface PlaybackSpeedProvider extends BaseProvider {
    public interface Callback {

    }
}
