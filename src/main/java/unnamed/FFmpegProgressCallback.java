/*
 * Handles the return code of an FFmpeg run started for an AudioSaveTask and sets the task's end
 * state. Code 0 sets progress to 100, deletes the file named by destFileName if it exists, passes
 * the output path, duration and title to the listener, and tells the task it finished. Code 255
 * triggers a native cancel. Any other code marks the save as failed and shows an error toast.
 */
package unnamed;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpegProgressCallback implements ExecuteCallback {
    public final AudioSaveTask owner;
    /**
     * Passed to onAudioSaved, narrowed there to int.
     */
    public final long duration;

    public FFmpegProgressCallback(AudioSaveTask owner, long duration) {
        this.owner = owner;
        this.duration = duration;
    }

    @Override
    public void apply(long execId, int rc) {
        if (rc == 0) { // RETURN_CODE_SUCCESS
            try {
                AudioSaveTask.updateProgress(owner, 100);
                owner.isFail = false;
                // Deletion needs a non-empty name that exists on disk; the saved result is
                // outputFilepath, a separate field.
                if (owner.destFileName != null && owner.destFileName.length() > 0 && new File(owner.destFileName).exists()) {
                    FileUtils3.deleteFile(owner.destFileName);
                }

                String musicTitle = owner.title;
                String musicPath = owner.outputFilepath;

                if (owner.obAudioPickerListener != null && FileUtils3.isActivityValid(owner.baseActivity) && owner.isAdded()) {
                    AdLauncher.getInstance();
                    owner.obAudioPickerListener.onAudioSaved(owner.outputFilepath, (int) duration, owner.title);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // endTime and onSaveFinished run even if the block above threw.
            owner.endTime = System.currentTimeMillis();
            owner.onSaveFinished();
            long total = (owner.endTime - owner.startTime) / 1000;

        } else if (rc == 255) {
            AtomicLong executionIdCounter = FFmpeg.executionIdCounter;
            Config.nativeFFmpegCancel(0L);
        } else {
            // The flags change before the host check, so they are set even when no toast can be
            // shown; onSaveFinished runs only while the host is valid.
            owner.saveing = false;
            owner.isFail = true;
            if (true && FileUtils3.isActivityValid(owner.baseActivity) && owner.isAdded()) {
                owner.onSaveFinished();
                Toast.makeText(owner.baseActivity, owner.getString(AudioPickerStrings.obaudiopicker_err_fail_to_save), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
