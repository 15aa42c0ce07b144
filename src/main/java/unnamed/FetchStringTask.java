/*
 * Runs an ActivityTask created with the fixed value 4222 and returns its string. On failure it
 * returns null after passing the error message to the callback, if a callback is set.
 */
package unnamed;

import android.app.Activity;

public class FetchStringTask extends ActivityTask {
    public FetchStringTask(Activity activity) {
        super(activity, 4222);
    }

    public String fetchString() {
        String str = null;
        try {
            str = performTask();
        } catch (TaskException e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError(e.getMessage());
            }
        }
        return str;
    }
}
