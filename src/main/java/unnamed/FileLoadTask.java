package unnamed;

import android.app.Activity;

/**
 * Starts a picker with request code 3111. A PickerException is caught, and its message goes to the
 * callback's onError when a callback is set.
 */
public class FileLoadTask extends PickerResultHandler {

    public FileLoadTask(Activity activity) {
        super(activity, 3111);
    }

    public void execute() {
        try {
            this.pick();
            return;
        } catch (PickerException ex) {
            ex.printStackTrace();
            if (this.callback != null) {
                this.callback.onError(ex.getMessage());
            }
            return;
        }
    }
}
