/*
 * Turns a choice in the image options dialog into a camera or gallery task on the editor fragment.
 * Both tasks report to one pick listener, which is created once and cached on the fragment. The
 * listener closes the progress bar and passes only the first picked path to onImagePicked. The
 * task objects are stored in the fragment's fields, and any other choice does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

/**
 * Listener of the "Camera Options:" list. 0 "Capture Image" starts the camera (request 4222)
 * and keeps the capture path in cardImagePath; 1 "Choose Image" opens the gallery (request 3111).
 * The picked image reaches onImagePicked.
 */
public class ImageOptionListener implements DialogButtonListener {
    public final VideoEditorFragment fragment;

    public ImageOptionListener(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates the listener on the first call and stores it in fragment.exporter. Later calls, from
     * either case, get back that same object.
     */
    public static ImagePickListener imageListener(final VideoEditorFragment fragment) {
        if (fragment.exporter == null) {
            fragment.exporter = new ImagePickListener() {
                @Override
                public void setItems(List<PickedMedia> list) {
                    // Runs on success and on error, so the bar closes whatever the outcome.
                    fragment.hideDefaultProgressBar();
                    // An empty or null list, or a first entry with no path, hides the bar without
                    // calling onImagePicked. Entries after the first are ignored.
                    if (list != null && !list.isEmpty() && list.get(0).filePath != null) {
                        fragment.onImagePicked(list.get(0).filePath);
                    }
                }

                @Override
                public void onError(String error) {
                    fragment.hideDefaultProgressBar();
                }
            };
        }
        return fragment.exporter;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        // Drops the click if the activity is gone or the fragment is detached, so the tasks never
        // start against a dead screen.
        if (!AppUtils.isContextAlive(fragment.activity) || !fragment.isAdded()) {
            return;
        }
        switch (which) {
            case 0: {
                FetchStringTask camera = new FetchStringTask(fragment.activity);
                camera.callback = imageListener(fragment);
                camera.allowMetadata = true;
                camera.allowThumbnails = true;
                fragment.effectOptions = camera;
                fragment.photoCapturer = camera;
                // The string fetchString returns is kept as cardImagePath. No execute call is made
                // in this branch.
                fragment.cardImagePath = camera.fetchString();
                break;
            }
            case 1: {
                FileLoadTask gallery = new FileLoadTask(fragment.activity);
                gallery.callback = imageListener(fragment);
                gallery.allowMetadata = true;
                gallery.allowThumbnails = true;
                fragment.filterOptions = gallery;
                fragment.imageChooser = gallery;
                gallery.execute();
                break;
            }
            default:
                break;
        }
    }
}
