/*
 * Holds a static instance slot, a Context and SharedPreferences, with no behavior.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager2 {
    public static PrefsManager2 instance;

    public Context context;
    public SharedPreferences prefs;

}
