/*
 * Handles the end of an FFmpeg run started from AudioConverterFragment and writes the fragment's
 * progress, timing, flag and output-path fields directly. Return code 0 is success. It marks the
 * save finished, shows 100% progress, copies the output to public media, opens the share screen,
 * sets the activity result and finishes the host activity. Code 255, which mobile-ffmpeg uses for
 * a cancelled run, resets the state and deletes a file. Any other code dismisses the dialog and
 * shows an error snackbar.
 */
package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;

public class AudioConvertCallback implements ExecuteCallback {

    public final AudioConverterFragment activity;
    public final String outputPath;

    public AudioConvertCallback(AudioConverterFragment videoConverterActivity, String outputPath) {
        this.activity = videoConverterActivity;
        this.outputPath = outputPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        switch (returnCode) {
            case 0:
                this.activity.isSaveProcessStart = false;
                this.activity.tempProgress = 0;
                AudioConverterFragment.updateExportProgress(this.activity, 100);
                this.activity.endTime = System.currentTimeMillis();
                this.activity.dismissDialog();
                String copiedPath = FileUtils3.copyToPublicMedia(this.activity.baseActivity, outputPath);
                if (copiedPath != null && !copiedPath.isEmpty()) {
                    if (copiedPath.startsWith("content://")) {
                        copiedPath = FileUtils3.getPathFromUri(this.activity.baseActivity, Uri.parse(copiedPath));
                    }
                    this.activity.outPathVideoToMp3 = copiedPath;
                }

                // The share screen gets both the private output path and the public copy path.
                AudioConverterFragment.openShareScreen(this.activity, outputPath, this.activity.outPathVideoToMp3);

                Intent intent = new Intent();
                intent.putExtra("AUDIO_CONVERT_FILE_OUTPUT_PATH", outputPath);
                // -1 is Activity.RESULT_OK. The caller receives the private output path under
                // AUDIO_CONVERT_FILE_OUTPUT_PATH.
                this.activity.baseActivity.setResult(-1, intent);

                // A destroyed activity stops the method here, before finish() is called on it.
                if (this.activity.baseActivity.isDestroyed()) {
                    return;
                }

                try {
                  this.activity.isSaveProcessStart = false;
                } catch (Throwable e) {
                    e.printStackTrace();
                  this.activity.isSaveProcessStart = false;
                }

                long processTotalMilis =
                    (this.activity.endTime - this.activity.startTime) / 1000;

              this.activity.baseActivity.finish();
                break;
            case 255:
                this.activity.tempProgress = 0;
                this.activity.isSaveProcessStart = false;
                // Deletes the file at outPathVideoToMp3, not outputPath.
                FileUtils3.deleteFile(this.activity.outPathVideoToMp3);
                break;
            default:
                // Covers every other return code, including FFmpeg failures.
                this.activity.dismissDialog();
                this.activity.isSaveProcessStart = false;
                Snackbar.make(activity.btnConvert, R.string.err_audio_not_found, Snackbar.LENGTH_LONG).show();
                break;
        }
    }
}
