package unnamed;

/**
 * Posted on the main thread at each tick of the template count-down: the same time labels as
 * TimerTickRunnable, for the template length.
 */
public class ExportUiRunnable extends TimerTickRunnable {

    public ExportUiRunnable(VideoEditorFragment fragment) {
        super(fragment);
    }
}
