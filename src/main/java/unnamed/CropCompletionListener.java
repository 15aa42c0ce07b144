/*
 * Handles the end of a mobile-ffmpeg crop run for VideoCropActivity. Return code 0 re-enables the
 * done button and thumbnail, resets progress, returns the output path under "crop_screen" as the
 * result, finishes the activity and starts CropTask on that path. Return code 255 only resets
 * progress, and any other code calls handleCropResult and clears the cropping flag.
 */
package unnamed;

import android.view.View;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import android.content.Intent;

import com.ui.videcrop.VideoCropActivity;

public class CropCompletionListener
  implements ExecuteCallback
{
  public final VideoCropActivity activity;
  
  public CropCompletionListener(VideoCropActivity videoCropActivity)
  {
    activity = videoCropActivity;
  }
  
  @Override
  public void apply(long executionId, int returnCode)
  {
    if (returnCode == 0)
    {
      if (activity.doneButton != null) {
        activity.doneButton.setEnabled(true);
      }
      if (activity.thumbnailView != null) {
        activity.thumbnailView.setEnabled(true);
      }
      activity.progress = 0;
      activity.startTime = System.currentTimeMillis();
      if (activity.progressText != null)
      {
        activity.progressText.setVisibility(View.INVISIBLE);
        activity.progressText.setText("0%");
      }
      Intent localIntent = new Intent();
      localIntent.putExtra("crop_screen", activity.outputPath);
      // -1 is Activity.RESULT_OK.
      activity.setResult(-1, localIntent);
      activity.finish();
      activity.handleCropResult();
      long elapsedSeconds = (activity.startTime - 0L) / 1000L;
      activity.new CropTask().execute(new String[] { activity.outputPath });
      return;
    }
    // 255 is mobile-ffmpeg's cancel return code, which skips the failure handling.
    if (returnCode != 255)
    {
      int cropStatus = VideoCropActivity.cropStatus;
      activity.handleCropResult();
      activity.cropping = false;
      return;
    }
    activity.progress = 0;
  }
}
