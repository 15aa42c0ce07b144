/*
 * Progress callback that moves each update to the main thread, marks the dialog as shown and turns
 * result.c into a percentage of the video duration with calculateProgress. The dialog is only
 * updated when the value has not gone down, and the shown value is capped at 98.
 */
package unnamed;

public class ProgressListener5 implements hx {

    public final VideoToolsFragment dialogHost;

    public ProgressListener5(final VideoToolsFragment dialogHost) {
      this.dialogHost = dialogHost;
    }

    @Override
    public void a(final ix result) {
      MainThread.post(new Runnable() {
        @Override
        public void run() {
          dialogHost.isShowDialog = true;
          int progress = VideoToolsFragment.calculateProgress(result.c, dialogHost.videoDurationInMillis);

          long duration = (dialogHost.videoDurationInMillis / 1000);

          // tempProgress keeps the uncapped value, so a drop such as 60 after 70 is ignored.
          if (progress >= dialogHost.tempProgress) {
            dialogHost.tempProgress = progress;
            if (progress > 98) progress = 98;
            dialogHost.setProgressWithOverwritten(progress);
          }
        }
      });
    }
  }
