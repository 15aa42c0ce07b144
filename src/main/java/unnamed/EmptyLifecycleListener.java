/*
 * A PlaybackSpeedProvider whose start and stop callbacks do nothing.
 */
package unnamed;

public class EmptyLifecycleListener implements PlaybackSpeedProvider {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
