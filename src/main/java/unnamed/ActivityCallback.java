/*
 * Single-method callback interface through which an Activity is handed to its implementer.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityAvailable(Activity activity);
}
