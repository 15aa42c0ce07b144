/*
 * Adds files to the media store through MediaScannerConnection and reports on the main thread: one
 * onFileScanned per scanned path with its content URI, which may be null, then onComplete once
 * that count reaches the number of paths passed in. Empty input and a throw from scanFile are
 * reported through onError instead.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands files to the media scanner and reports, on the main thread, the content URI of each one
 * (null when it could not be scanned), then the end of the batch.
 */
public class MediaLoader {

    public interface CopyListener {

        void onFileScanned(String path, Uri uri);

        void onComplete();

        void onError(String message);
    }

    public static void scanFiles(Context context, final String[] paths, String[] mimeTypes, final CopyListener listener) {
        // Every callback, including the early error, is posted through this handler, so listeners
        // run on the main thread and never inside the call to scanFiles.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (context == null || paths == null || paths.length == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError("No file to scan");
                    }
                }
            });
            return;
        }
        // A one-element array lets the anonymous callbacks count down. It is only changed inside
        // posted runnables, so every decrement runs on the main thread. For three paths,
        // onComplete follows the third onFileScanned.
        final int[] remaining = {paths.length};
        try {
            // The application context is passed, so the scan does not hold on to the calling
            // screen.
            MediaScannerConnection.scanFile(context.getApplicationContext(), paths, mimeTypes, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(final String path, final Uri uri) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener == null) {
                                return;
                            }
                            listener.onFileScanned(path, uri);
                            remaining[0]--;
                            if (remaining[0] == 0) {
                                listener.onComplete();
                            }
                        }
                    });
                }
            });
        } catch (final Throwable e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // String.valueOf turns a missing exception message into the text "null"
                        // instead of passing null on.
                        listener.onError(String.valueOf(e.getMessage()));
                    }
                }
            });
        }
    }
}
