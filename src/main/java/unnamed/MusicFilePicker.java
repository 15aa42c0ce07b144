/*
 * Picks one audio file. start launches the system content picker, and the host passes the returned
 * intent to handleResult. handleResult reads each URI into a SelectedFileInfo on a new thread,
 * then posts the list or an error to the listener on the main thread. The listener has to be set
 * before these calls for anything to be reported.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Audio picker: opens the system picker for one audio file under request code 9777. The result,
 * handed back through handleResult, is read on a worker thread: each URI becomes a
 * SelectedFileInfo with a readable path (content is copied into the app's folder by
 * FileUtils3.getPathFromUri), extension, MIME type, size, duration and title. The list reaches the
 * listener on the main thread.
 */
public class MusicFilePicker {
    /**
     * The host's onActivityResult compares the request code with this value before it calls
     * handleResult.
     */
    public static final int REQUEST_CODE = 9777;

    public final Fragment fragment;
    public FileSelectionListener listener;

    public MusicFilePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError("No app can pick an audio file: " + e.getMessage());
            }
        }
    }

    public void handleResult(Intent data) {
        final Context context = fragment.getContext();
        // The context and listener are read once here. A listener set later does not receive this
        // batch, and if either is missing nothing is read.
        final FileSelectionListener target = listener;
        if (context == null || target == null) {
            return;
        }
        final List<Uri> uris = PickerBase.getUris(data);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<SelectedFileInfo> files = new ArrayList<>();
                // URIs whose file can't be resolved are skipped, so the list can be shorter than
                // the set that was picked.
                for (Uri uri : uris) {
                    SelectedFileInfo file = readAudio(context, uri);
                    if (file != null) {
                        files.add(file);
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result from a non-empty pick is reported as an error; an empty
                        // pick still reports an empty list.
                        if (files.isEmpty() && !uris.isEmpty()) {
                            target.onError("Failed to read the picked audio");
                        } else {
                            target.onFilesPicked(files);
                        }
                    }
                });
            }
        }, "audio-picker").start();
    }

    public SelectedFileInfo readAudio(Context context, Uri uri) {
        // Content is copied into the app's folder here, which is why this runs on the worker
        // thread. A path that is null, or that does not exist afterwards, drops this URI.
        String path = FileUtils3.getPathFromUri(context, uri);
        if (path == null || !new File(path).exists()) {
            return null;
        }
        File file = new File(path);
        SelectedFileInfo info = new SelectedFileInfo();
        // Both uri and path hold the readable file path, and the picker's own URI is kept in
        // originalPath.
        info.uri = path;
        info.path = path;
        info.originalPath = uri.toString();
        info.name = file.getName();
        info.extension = FileUtils3.getExtension(path);
        String type = context.getContentResolver().getType(uri);
        // The content resolver's type is used first, and a type derived from the path is the
        // fallback.
        info.mimeType = type != null ? type : FileUtils3.getMimeType(path);
        info.size = file.length();
        info.createdAt = file.lastModified();
        info.title = file.getName();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata duration is in milliseconds. A non-numeric value throws into the catch
            // below, and the duration stays 0.
            info.duration = duration != null ? Long.parseLong(duration) : 0;
            String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (title != null && !title.isEmpty()) {
                info.title = title;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                // release is wrapped in its own try, so a throw there cannot lose the info already
                // read.
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
        // A duration of 0 means the metadata gave none, so FileUtils3.getDurationFromFile is tried
        // as a second source.
        if (info.duration == 0) {
            info.duration = FileUtils3.getDurationFromFile(context, file);
        }
        return info;
    }
}
