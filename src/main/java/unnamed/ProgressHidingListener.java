/*
 * A Glide request listener that hides a progress bar once a load ends, whether it succeeds or
 * fails. Both callbacks return false, so Glide still goes on to deliver the resource or the error
 * to the target.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ProgressHidingListener implements RequestListener {
    public final ProgressBar progressBar;
    /**
     * Only the progress bar is kept. If it is null, both callbacks do nothing beyond returning
     * false.
     */
    public ProgressHidingListener(ProgressBarOwner progressBarOwner, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onResourceReady(Object resource, Object data,
                                   Target target, DataSource dataSource, boolean isFirstResource) {

        final Drawable res = (Drawable) resource;
        if(progressBar!=null) {
            // GONE also removes the bar from layout, so it takes up no space afterwards.
            progressBar.setVisibility(View.GONE);

        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException model, Object target,
                                Target target2, boolean isFirstResource) {
        if(progressBar!=null) {
            progressBar.setVisibility(View.GONE);
        }
        return false;
    }

}
