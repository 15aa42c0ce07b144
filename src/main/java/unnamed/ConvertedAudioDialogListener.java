/*
 * Dispatches a three-way dialog choice for VideoEditorFragment: 0 opens ConvertedAudioActivity for
 * a result, 1 reloads the editor data, and 2 clears the current audio. Any other value does
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.ui.audiovideoeditor.activity.ConvertedAudioActivity;

public class ConvertedAudioDialogListener implements DialogButtonListener {
    public final VideoEditorFragment fragment;

    public ConvertedAudioDialogListener(VideoEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object sender) {
        switch (which) {
            case 0: {
                if (AppUtils.isContextAlive(this.fragment.activity)) {
                    Intent intent = new Intent(this.fragment.activity, ConvertedAudioActivity.class);
                    intent.putExtra("selected_from_converted_audio_screen", true);
                    intent.putExtra("orientation", this.fragment.defaultBackgroundColor);
                    // The activity's result returns to this fragment tagged with request code 111.
                    this.fragment.startActivityForResult(intent, 111);
                }
                break;
            }
            case 1: {
                this.fragment.loadEditorData();
                break;
            }
            case 2: {
                this.fragment.resetPlayback(true);
                // The path is emptied after playback is reset and before refreshAudioView, so the
                // refresh reads the cleared path.
                this.fragment.audioInfo.currentPath = "";
                this.fragment.refreshAudioView();
                this.fragment.muteAudioPlayer();
            }
        }
    }
}
