/*
 * Glide request listener that hides a progress bar once an image load ends, whether it succeeded
 * or failed.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ProgressBarRequestListener implements RequestListener {

  public final ProgressBar progressBar;

  
  public ProgressBarRequestListener(ImageLoadHost host, ProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  @Override
  public boolean onLoadFailed(
      GlideException model, Object target, Target resource,
      boolean isFirstResource) {
    progressBar.setVisibility(View.GONE);
    // Returning false leaves Glide to handle the failure as usual, such as showing an error
    // drawable on the target.
    return false;
  }

  @Override
  public boolean onResourceReady(
      Object resource, Object model, Target target, DataSource dataSource,
      boolean isFirstResource) {
    progressBar.setVisibility(View.GONE);
    // Returning false lets Glide put the loaded resource on the target itself.
    return false;
  }
}
