package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Hides the bar on success and on failure alike, skipping it when null; both callbacks return
 * false.
 */
public class ProgressHidingListener implements ResourceRequestListener {
    public final ProgressBar progressBar;
    public ProgressHidingListener(ProgressBarOwner progressBarOwner, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onResourceReady(Object resource, Object data,
                                   Target2 target, DataSource2 dataSource, boolean isFirstResource) {

        final Drawable res = (Drawable) resource;
        if(progressBar!=null) {
            progressBar.setVisibility(View.GONE);

        }
        return false;
    }

    @Override
    public boolean onLoadFailed(ImageModel model, Object target,
                                Target2 target2, boolean isFirstResource) {
        if(progressBar!=null) {
            progressBar.setVisibility(View.GONE);
        }
        return false;
    }

}
