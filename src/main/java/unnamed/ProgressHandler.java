package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands progress messages (what 1, obj a Progress) from the download thread to the listener on
 * the main thread.
 */
public class ProgressHandler extends Handler {

    public final OnProgressListener listener;

    public ProgressHandler(OnProgressListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && listener != null) {
            listener.onProgress((Progress) msg.obj);
        } else {
            super.handleMessage(msg);
        }
    }
}
