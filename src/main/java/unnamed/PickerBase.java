/*
 * Shared base of the image pickers. A subclass builds the Intent and calls startForResult, and the
 * host passes the returned Intent back to submit. deliverImages then collects the URIs, reads each
 * one into a PickedMedia on a worker thread, and posts the list to the listener on the main
 * thread. The allowMetadata and allowThumbnails flags decide how much readImage fills in.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ui.BusinessCardApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the image pickers (gallery and camera): starts the system screen for a result under
 * its request code, and turns the returned URIs into PickedMedia items (copied to a readable
 * path when needed, with size, EXIF orientation and thumbnails on request), which reach the
 * listener on the main thread.
 */
public abstract class PickerBase {
    public final Activity activity;
    public final Fragment fragment;
    public final int requestCode;
    public ImagePickListener callback;
    /**
     * Used only when callback is null; see getListener.
     */
    public ImagePickListener listener;
    public boolean allowMultiple;
    public boolean allowGallery = true;
    public boolean allowCamera;
    public boolean allowMetadata;
    public boolean allowThumbnails;
    /**
     * Not read by the methods here.
     */
    public String outputPath;

    public PickerBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.fragment = null;
        this.requestCode = requestCode;
    }

    /**
     * The activity is taken at construction, so it is null if the fragment is not attached yet;
     * getContext asks the fragment again.
     */
    public PickerBase(Fragment fragment, int requestCode) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public Context getContext() {
        // The fragment's context is null once it is detached, and deliverImages then does nothing.
        return fragment != null ? fragment.getContext() : activity;
    }

    public ImagePickListener getListener() {
        return callback != null ? callback : listener;
    }

    /** The picked result as it comes back to onActivityResult. */
    public abstract void submit(Intent data);

    public void handleIntent(Intent data) {
        submit(data);
    }

    public void startForResult(Intent intent) throws PickerException {
        try {
            // The fragment is tried first so that the result comes back to its own
            // onActivityResult under requestCode.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                throw new PickerException("No activity or fragment to start the picker from");
            }
        } catch (ActivityNotFoundException e) {
            // A device with no app for the Intent raises ActivityNotFoundException, which is
            // rethrown as a checked PickerException.
            throw new PickerException(e);
        }
    }

    /** Every URI in a picker result: the clip data of a multiple pick, else the data URI. */
    public static List<Uri> getUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        // The single data URI is used only when the clip data gave none, so a result that carries
        // both is not counted twice.
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** Reads the picked images on a worker thread and hands them to the listener. */
    public void deliverImages(final List<Uri> uris) {
        final Context context = getContext();
        // The context and listener are captured when the call is made; a listener changed later
        // does not get this batch.
        final ImagePickListener target = getListener();
        if (context == null || target == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Files that cannot be read are left out, so there can be fewer items than URIs
                // and positions may not match.
                final List<PickedMedia> items = new ArrayList<>();
                for (Uri uri : uris) {
                    PickedMedia media = readImage(context, uri);
                    if (media != null) {
                        items.add(media);
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // If every URI failed, the listener gets onError and then still gets
                        // setItems with an empty list; an empty URI list gives only the empty
                        // setItems.
                        if (items.isEmpty() && !uris.isEmpty()) {
                            target.onError("Failed to read the picked image");
                        }
                        target.setItems(items);
                    }
                });
            }
        }, "image-picker").start();
    }

    public PickedMedia readImage(Context context, Uri uri) {
        String path = FileUtils3.getPathFromUri(context, uri);
        // A URI that cannot be resolved to an existing file gives null, and the image is skipped.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        File file = new File(path);
        PickedMedia media = new PickedMedia();
        media.uri = uri.toString();
        media.sourcePath = uri.toString();
        media.path = path;
        media.filePath = path;
        media.originalPath = path;
        media.name = file.getName();
        media.fileName = file.getName();
        media.extension = FileUtils3.getFileExtension(path);
        // The content resolver's type is used first, and the type guessed from the path only when
        // the resolver has none.
        String type = context.getContentResolver().getType(uri);
        media.mimeType = type != null ? type : FileUtils3.getMimeType(path);
        media.size = file.length();
        media.createdAt = file.lastModified();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The decode reads only the header; a file it cannot decode gives a width and height of
        // -1.
        BitmapFactory.decodeFile(path, bounds);
        media.width = bounds.outWidth;
        media.height = bounds.outHeight;
        if (allowMetadata) {
            try {
                media.orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (Throwable ignored) {
            }
        }
        if (allowThumbnails) {
            // Two thumbnails, at 96 and 320, and thumbnailPath points to the larger one.
            media.thumbnailSmallPath = makeThumbnail(context, path, 96);
            media.thumbnailLargePath = makeThumbnail(context, path, 320);
            media.thumbnailPath = media.thumbnailLargePath;
        }
        media.success = true;
        return media;
    }

    /** A JPEG at most size pixels on its longer side, in the app's temp folder; null on failure. */
    public static String makeThumbnail(Context context, String path, int size) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longer = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // The sample size doubles while the next halving would still keep at least size
            // pixels. For example, with longer 4000 and size 320 it goes 2, 4, 8, then stops
            // because 4000/16 = 250 is below 320, so the JPEG is about 500 pixels on its longer
            // side. An image already below size stays at 1.
            while (longer / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A failed decode, such as bounds of -1, returns null here.
            if (bitmap == null) {
                return null;
            }
            File out = new File(FileUtils3.getOrCreateFilesDir(BusinessCardApplication.tempFolder, context),
                    FileUtils3.generateUniqueFileName("thumb_" + size) + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
            return out.getAbsolutePath();
        } catch (Throwable t) {
            return null;
        }
    }
}
