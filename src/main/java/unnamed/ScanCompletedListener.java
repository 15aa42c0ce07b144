package unnamed;

/**
 * Completion of the media scan of an exported video, made by the task that copied it.
 */
public class ScanCompletedListener extends MediaScanCallback {
    public final Object task;

    public ScanCompletedListener(Object task) {
        this.task = task;
    }
}
