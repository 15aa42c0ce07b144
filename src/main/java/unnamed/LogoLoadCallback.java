/*
 * Glide listener for the splash ad's logo: both outcomes, success and failure, hide the activity's
 * progress bar.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.activity.SplashActivity;

/**
 * Hides the splash ad's progress bar once its app logo has loaded or failed.
 */
public class LogoLoadCallback implements RequestListener<Drawable> {
    public final SplashActivity activity;

    public LogoLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        hideProgress();
        // Returning false lets Glide still put its error drawable, or the loaded logo below, into
        // the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        hideProgress();
        return false;
    }

    public void hideProgress() {
        // The activity may have finished before the load ends, or its bar may not be set; in
        // either case no view is touched.
        if (SplashActivity.isActivityAlive(activity) && activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
