/*
 * Runnable that sets the photo picker activity's root layout background to color 0, which is fully
 * transparent.
 */
package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

public class ClearBackgroundTask implements Runnable {
    public final PhotoPickerActivity activity;

    public ClearBackgroundTask(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.rootLayout.setBackgroundColor(0);
    }
}
