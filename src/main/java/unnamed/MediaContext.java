package unnamed;

import android.content.Context;

/**
 * The Android context a MediaTrackLoader opens its sources with.
 */
public class MediaContext {
    public final Context context;

    public MediaContext(Context context) {
        this.context = context;
    }
}
