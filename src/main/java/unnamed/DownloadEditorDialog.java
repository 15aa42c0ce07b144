package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * Preview sheet of a song on the device (trimmer off): plays it in full, and its add button hands
 * the file to the host (PlaybackCallback.returnTrimmedFile), which returns it with result 44444.
 * Arguments as AudioPickerPreviewDialog's (FILE_URI, FILE_TITLE, FILE_TIME).
 */
public class DownloadEditorDialog extends AudioPickerPreviewDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A file on the device is never a server preview.
        if (getArguments() != null) {
            getArguments().putBoolean("FILE_IS_DOWNLOAD", true);
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        addMusicButton.setVisibility(View.VISIBLE);
        addMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useFile();
            }
        });
        return dialog;
    }

    public void useFile() {
        if (activity instanceof PlaybackCallback && fileUri != null) {
            int seconds = (int) (FileUtils3.toMillis(fileTime) / 1000);
            if (seconds <= 0) {
                seconds = (int) (MyDownloadsFragment.durationOf(new java.io.File(fileUri)) / 1000);
            }
            dismissAllowingStateLoss();
            ((PlaybackCallback) activity).returnTrimmedFile(fileUri, seconds, fileTitle);
        }
    }
}
