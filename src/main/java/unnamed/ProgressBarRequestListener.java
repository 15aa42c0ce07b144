package unnamed;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Hides the progress bar on both success and failure. Both callbacks return false.
 */
public class ProgressBarRequestListener implements ResourceRequestListener {

  public final ProgressBar progressBar;

  
  public ProgressBarRequestListener(ImageLoadHost host, ProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  @Override
  public boolean onLoadFailed(
      ImageModel model, Object target, Target2 resource,
      boolean isFirstResource) {
    progressBar.setVisibility(View.GONE);
    return false;
  }

  @Override
  public boolean onResourceReady(
      Object resource, Object model, Target2 target, DataSource2 dataSource,
      boolean isFirstResource) {
    progressBar.setVisibility(View.GONE);
    return false;
  }
}
