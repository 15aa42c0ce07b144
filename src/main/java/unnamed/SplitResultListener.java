/*
 * Handles the end of the FFmpeg run that splits audio into two files for an AudioSplitFragment. On
 * return code 0 it completes the progress, copies both outputs to public media, records the
 * resolved copies on the fragment, sets the activity result and opens the share screen. Code 255,
 * which mobile-ffmpeg uses for a cancelled run, resets state and deletes the file at
 * outPathMixAudioMp3; any other code closes the dialog and shows an error snackbar.
 */
package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;

public class SplitResultListener implements ExecuteCallback {

    public final AudioSplitFragment owner;
    public final String outputPath1;
    public final String outputPath2;

    public SplitResultListener(AudioSplitFragment owner, String oPath1, String oPath2) {
        this.owner = owner;
        this.outputPath1 = oPath1;
        this.outputPath2 = oPath2;
    }

    @Override
    public void apply(long executionId, int returnCode) {

        switch (returnCode) {
            case 0:
                owner.tempProgress = 50;
                AudioSplitFragment.updateExportProgress(owner, 100);

                AudioSplitFragment.dismissExportDialog(owner);
                String to_save_mp3_path = FileUtils3.copyToPublicMedia(owner.baseActivity, outputPath1);
                if (to_save_mp3_path != null && !to_save_mp3_path.isEmpty()) {
                    // Convert Uri to file path
                    if (to_save_mp3_path.startsWith("content://")) {
                        to_save_mp3_path = FileUtils3.getPathFromUri(owner.baseActivity, Uri.parse(to_save_mp3_path));
                    }
                    owner.outPathMixAudioMp3 = to_save_mp3_path;
                }

                // The second output follows the same steps, storing into outPathMixAudioMp3path.
                String to_save_mp3_path2 = FileUtils3.copyToPublicMedia(owner.baseActivity, outputPath2);
                if (to_save_mp3_path2 != null && !to_save_mp3_path2.isEmpty()) {
                    // Convert Uri to file path
                    if (to_save_mp3_path2.startsWith("content://")) {
                        to_save_mp3_path2 = FileUtils3.getPathFromUri(owner.baseActivity, Uri.parse(to_save_mp3_path2));
                    }
                    owner.outPathMixAudioMp3path = to_save_mp3_path2;
                }

                final Intent output = new Intent();
                // The result intent carries the original output paths, not the public copies,
                // under two fixed keys.
                output.putExtra("SPLIT_OUTPUTPATH1", outputPath1);
                output.putExtra("SPLIT_OUTPUTPATH2", outputPath2);
                owner.baseActivity.setResult(Activity.RESULT_OK, output);
                // The share screen gets both the original paths and the public-copy paths.
                AudioSplitFragment.openShareScreen(owner, outputPath1, outputPath2, owner.outPathMixAudioMp3, owner.outPathMixAudioMp3path);

                try {
                    owner.isSaveProcessStart = false;
                } catch (Throwable e) {
                    e.printStackTrace();
                    owner.isSaveProcessStart = false;
                }

                long duration = ((owner.endTime - owner.startTime) / 1000);
                break;

            case 255:
                owner.tempProgress = 0;
                owner.isSaveProcessStart = false;
                // The file deleted is whatever outPathMixAudioMp3 last held, which may be from an
                // earlier successful run.
                FileUtils3.deleteFile(owner.outPathMixAudioMp3);
                break;

            default:
                owner.tempProgress = 50;
                AudioSplitFragment.dismissExportDialog(owner);

                owner.isSaveProcessStart = false;
                Snackbar.make(owner.btnSplit, R.string.err_audio_not_found, Snackbar.LENGTH_LONG).show();
                break;

        }

    }
}
