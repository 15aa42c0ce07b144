/*
 * Acts on the choice made in the video source dialog by creating a camera or gallery picker,
 * storing it on the editor fragment and starting it. Both pickers report through one PanelCallback
 * cached on the fragment, which ends the progress bar and hands the first chosen video's path to
 * onVideoPicked.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

/**
 * Listener of the video "Select option" list. 0 "Capture Video" records with the camera
 * (request 6444, the path kept in cardImagePath); 1 "Gallery" opens the video picker
 * (request 5333). The chosen video reaches onVideoPicked.
 */
public class VideoOptionListener implements DialogButtonListener {
    public final VideoEditorFragment fragment;

    public VideoOptionListener(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    public static PanelCallback videoListener(final VideoEditorFragment fragment) {
        // The callback is created once per fragment and reused, so every later pick reports
        // through the same object.
        if (fragment.pickerListener == null) {
            fragment.pickerListener = new PanelCallback() {
                @Override
                public void onError(String error) {
                    fragment.hideDefaultProgressBar();
                }

                @Override
                public void onVideosChosen(List<ParcelableItem> items) {
                    fragment.hideDefaultProgressBar();
                    // Only the first item is used; an empty list or a null path just ends the
                    // progress bar.
                    if (items != null && !items.isEmpty() && items.get(0).filePath != null) {
                        fragment.onVideoPicked(items.get(0).filePath);
                    }
                }
            };
        }
        return fragment.pickerListener;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        // Does nothing once the activity is gone or the fragment is detached, so no picker starts
        // for a screen that is no longer shown.
        if (!AppUtils.isContextAlive(fragment.activity) || !fragment.isAdded()) {
            return;
        }
        switch (which) {
            case 0: {
                CropPickerHelper camera = new CropPickerHelper(fragment.activity);
                camera.pickCallback = videoListener(fragment);
                fragment.cropPicker = camera;
                fragment.videoCapturer = camera;
                fragment.cardImagePath = camera.start();
                break;
            }
            case 1: {
                VideoPicker picker = new VideoPicker(fragment.activity);
                picker.pickCallback = videoListener(fragment);
                fragment.stickerPicker = picker;
                fragment.videoChooser = picker;
                picker.launch();
                break;
            }
            default:
                break;
        }
    }
}
