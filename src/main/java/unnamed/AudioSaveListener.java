/*
 * Handles the end of an FFmpeg run that saves mixed audio, and updates the fragment according to
 * the return code. On 0 it clears the save flags, shows 100% progress, copies the output into
 * public media and opens the share screen. On 255, which mobile-ffmpeg uses for a cancelled run,
 * it resets progress and deletes the output file. Any other code dismisses the dialog and shows an
 * error snackbar.
 */
package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import android.net.Uri;

import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;

public class AudioSaveListener implements ExecuteCallback {
    public final MixAudioFragment fragment;
    public final String path;

    public AudioSaveListener(MixAudioFragment mixAudioFragment, String str) {
        this.fragment = mixAudioFragment;
        this.path = str;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        if (returnCode == 0) {
            this.fragment.isSaveProcessStart = false;
            this.fragment.tempProgress = 0;
            MixAudioFragment.updateExportProgress(this.fragment, 100);
            this.fragment.dismissAlert();
            String copyToPublicMedia = FileUtils3.copyToPublicMedia(this.fragment.baseActivity, this.path);
            // A null or empty copy result leaves the fragment's previous output path as it was.
            if (copyToPublicMedia != null && !copyToPublicMedia.isEmpty()) {
                // A content URI result is turned back into a file path, so the fragment always
                // stores a path and not a URI.
                if (copyToPublicMedia.startsWith("content://")) {
                    copyToPublicMedia = FileUtils3.getPathFromUri(this.fragment.baseActivity, Uri.parse(copyToPublicMedia));
                }
                this.fragment.outPathMixAudioMp3 = copyToPublicMedia;
            }
            MixAudioFragment mixAudioFragment = this.fragment;
            // Both paths are passed: the private output file and the public copy, if one was made.
            MixAudioFragment.openShareScreen(mixAudioFragment, this.path, mixAudioFragment.outPathMixAudioMp3);
            long j2 = (this.fragment.endTime - this.fragment.startTime) / 1000;
        } else if (returnCode == 255) {
            this.fragment.tempProgress = 0;
            this.fragment.isSaveProcessStart = false;
            FileUtils3.deleteFile(this.fragment.outPathMixAudioMp3);
        } else {
            this.fragment.dismissAlert();
            this.fragment.isSaveProcessStart = false;
            Snackbar.make(this.fragment.txtTitle, R.string.err_audio_not_found, 0).show();
        }
    }
}
