/*
 * Starts a system picker for videos and turns the returned URIs into ParcelableItem records on a
 * background thread. launch must run first; the caller then passes the result Intent to
 * handleResult. That method reads each file with MediaMetadataRetriever and posts the list back on
 * the main looper. Alias methods forward to these two, and getCallback chooses among four callback
 * fields.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.ui.BusinessCardApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Video picker: opens the system picker for videos (several when multiSelect / allowMultiple;
 * with the camera offered beside it when showCamera / allowCamera / allowCapture) under request
 * code 5333. The result, handed back through handleResult (also submit / handleIntent), is read
 * on a worker thread: each URI becomes a ParcelableItem with a readable path (content is copied
 * into the app's temp folder), MIME type, extension, size, duration in milliseconds (also as
 * timestamp), frame size and a preview frame saved as JPEG (its path in subtitle). The list
 * reaches the PanelCallback on the main thread.
 */
public class VideoPicker {
    /**
     * The caller must match this code in onActivityResult before it passes the data on to
     * handleResult.
     */
    public static final int REQUEST_CODE = 5333;

    public final Activity activity;
    public final Fragment fragment;
    public PanelCallback callback;
    public PanelCallback listener;
    public PanelCallback pickerCallback;
    public PanelCallback pickCallback;
    public boolean multiSelect;
    public boolean allowMultiple;
    public boolean showCamera;
    public boolean allowCamera;
    public boolean allowCapture;
    public boolean allowGallery = true;
    public boolean mergeMode;
    public boolean singleClip;
    /**
     * Turning these off skips the preview frame, or the duration and size reads, in readVideo.
     */
    public boolean allowPreview = true;
    public boolean allowMetadata = true;

    public VideoPicker(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public VideoPicker(Fragment fragment) {
        // The activity is taken from the fragment at construction, so it is null if the fragment
        // is not yet attached.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    public Context getContext() {
        return fragment != null ? fragment.getContext() : activity;
    }

    /** Whichever callback field the caller set. */
    public PanelCallback getCallback() {
        // The order is callback, listener, pickerCallback, then pickCallback; the first non-null
        // wins, and null is returned when none is set.
        if (callback != null) {
            return callback;
        }
        if (listener != null) {
            return listener;
        }
        return pickerCallback != null ? pickerCallback : pickCallback;
    }

    public void launch() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("video/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect || allowMultiple);
        Intent intent = pick;
        // With any camera flag set, the plain picker is wrapped in a chooser that also offers a
        // video capture intent.
        if (showCamera || allowCamera || allowCapture) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_VIDEO_CAPTURE)});
        }
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_CODE);
            } else {
                activity.startActivityForResult(intent, REQUEST_CODE);
            }
        } catch (ActivityNotFoundException e) {
            // When no app handles the intent, the error goes to the callback instead of crashing;
            // with no callback, nothing reports it.
            PanelCallback target = getCallback();
            if (target != null) {
                target.onError("No app can pick a video: " + e.getMessage());
            }
        }
    }

    public void pickVideo() {
        launch();
    }

    public void open() {
        launch();
    }

    public void execute() {
        launch();
    }

    public void submit(Intent data) {
        handleResult(data);
    }

    public void handleIntent(Intent data) {
        handleResult(data);
    }

    public void handleResult(Intent data) {
        final Context context = getContext();
        final PanelCallback target = getCallback();
        // Without a context or a callback, nothing happens and onVideosChosen is never called.
        if (context == null || target == null) {
            return;
        }
        // URIs are read from the Intent on the calling thread, so the worker only touches its own
        // list.
        final List<Uri> uris = PickerBase.getUris(data);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ParcelableItem> items = new ArrayList<>();
                for (Uri uri : uris) {
                    ParcelableItem item = readVideo(context, uri);
                    if (item != null) {
                        items.add(item);
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Items that fail to read are dropped. If every URI failed, onError comes
                        // first and onVideosChosen still follows with the empty list; an Intent
                        // with no URIs gives an empty list and no error.
                        if (items.isEmpty() && !uris.isEmpty()) {
                            target.onError("Failed to read the picked video");
                        }
                        target.onVideosChosen(items);
                    }
                });
            }
        }, "video-picker").start();
    }

    public ParcelableItem readVideo(Context context, Uri uri) {
        String path = FileUtils3.getPathFromUri(context, uri);
        // Unmappable URIs and missing files give null, which leaves that pick out of the result.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        File file = new File(path);
        ParcelableItem item = new ParcelableItem();
        MediaSelection base = item;
        base.filePath = path;
        item.filePath = path;
        item.path = path;
        item.originalPath = path;
        item.uri = uri.toString();
        item.sourcePath = uri.toString();
        item.name = file.getName();
        item.fileName = file.getName();
        item.title = file.getName();
        item.extension = FileUtils3.getFileExtension(path);
        String type = context.getContentResolver().getType(uri);
        // The content resolver's type is preferred, and the path-based guess is used only when the
        // resolver has none.
        item.mimeType = type != null ? type : FileUtils3.getMimeType(path);
        item.size = file.length();
        item.createdAt = file.lastModified();
        item.type = 2;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            if (allowMetadata) {
                // Missing or non-numeric metadata becomes 0, e.g. a file without a rotation tag
                // gets orientation 0.
                item.duration = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                item.width = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                item.height = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                item.orientation = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            }
            if (allowPreview) {
                Bitmap frame = retriever.getFrameAtTime();
                if (frame != null) {
                    // Each preview gets a unique name in the temp folder, so earlier previews are
                    // not overwritten.
                    File preview = new File(FileUtils3.getOrCreateFilesDir(BusinessCardApplication.tempFolder, context),
                            FileUtils3.generateUniqueFileName("video_preview") + ".jpg");
                    try (OutputStream out = new FileOutputStream(preview)) {
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    item.previewImage = preview.getAbsolutePath();
                    item.subtitle = item.previewImage;
                }
            }
        } catch (Throwable t) {
            // Any failure while reading metadata or writing the preview is printed, and the item
            // is still returned with whatever fields were set before it.
            t.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
        // A zero duration, whether from a failed read, a missing tag or allowMetadata being off,
        // falls back to FileUtils3's own lookup.
        if (item.duration == 0) {
            item.duration = FileUtils3.getDurationFromFile(context, file);
        }
        item.timestamp = item.duration;
        // Success is set even when metadata or the preview failed; only a missing path gives null.
        item.success = true;
        return item;
    }

    /**
     * Trims the text before parsing; null or non-numeric text gives 0, e.g. " 4500 " gives 4500
     * and "abc" gives 0.
     */
    private static long parseLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
