/*
 * Handles the trimmer's save click. A selection covering the whole video hands the source URI to
 * TrimmerActivity unchanged. Otherwise it shows the loading view, pauses playback, reads the media
 * duration, widens a selection under 10 to 10, shows the progress dialog and runs FileCopyTask
 * through TaskExecutor. Any exception hides the loading view and is recorded through AppUtils.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.view.View;

import com.ui.videotrimmer.K4LVideoTrimmer;
import com.ui.videotrimmer.TrimmerActivity;

import java.io.File;

public class SaveClickListener implements View.OnClickListener {
    public final K4LVideoTrimmer trimmer;

    public SaveClickListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onClick(View v) {

        if (trimmer.startPos <= 0 && trimmer.endPos >= trimmer.duration) {
            if (trimmer.callback != null) {
                ((TrimmerActivity) trimmer.callback).onVideoSelected(trimmer.sourceUri);
            }
        } else {

            try {
                trimmer.loadingView.setVisibility(View.VISIBLE);
                trimmer.videoView.pause();
                MediaMetadataRetriever mediaMetadataRetriever = null;
                long duration = 0;

                mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(trimmer.getContext(), trimmer.sourceUri);
                    // extractMetadata returns the duration as a string; a null or non-numeric
                    // value makes parseLong throw NumberFormatException, which is caught below as
                    // an IllegalArgumentException.
                    duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } finally {
                    // Released in finally so that the retriever is freed even when setDataSource
                    // or parsing throws.
                    mediaMetadataRetriever.release();
                }
                File file = new File(trimmer.sourceUri.getPath());
                // The shortfall is added at the end if there is room, else taken from the start.
                // For example, selectedSeconds 7 gives a shortfall of 3: endPos grows by 3 when
                // duration - endPos > 3, else startPos drops by 3 when startPos > 3, else both
                // stay.
                if (trimmer.selectedSeconds < 10) {
                    final int timeDiff = trimmer.endPos;
                    final int selectedSeconds = 10 - trimmer.selectedSeconds;
                    // Logic to move endPos
                    if (duration - timeDiff > selectedSeconds) {
                        //We can move endPos
                        trimmer.endPos = trimmer.endPos + selectedSeconds;
                    } else if (trimmer.startPos > selectedSeconds) {
                        // we can move startPos
                        trimmer.startPos = trimmer.startPos - selectedSeconds;
                    }
                }
                if (trimmer.callback != null) {
                    ((TrimmerActivity) trimmer.callback).progressDialog.show();
                }
                TaskExecutor.execute(new FileCopyTask(trimmer, "", 0L, "", file));
            } catch (IllegalArgumentException ex) {
                trimmer.loadingView.setVisibility(View.GONE);
                AppUtils.recordException2(new Throwable("K4LVideoTrimmer: onSaveClicked() IllegalArgumentException:- ", ex));
            } catch (SecurityException ex) {
                trimmer.loadingView.setVisibility(View.GONE);
                AppUtils.recordException2(new Throwable("K4LVideoTrimmer: onSaveClicked() SecurityException:- ", ex));
            } catch (Throwable ex) {
                trimmer.loadingView.setVisibility(View.GONE);
                AppUtils.recordException2(new Throwable("K4LVideoTrimmer: onSaveClicked() Throwable:- ", ex));
            }
        }
    }

}
