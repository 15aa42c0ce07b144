/*
 * Glide listener for EditActivity's preview image. Each callback only changes views on the
 * activity and returns false, so Glide still passes the drawable or the error to its target. The
 * alive check stops a late callback from touching an activity that has already finished.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.activity.EditActivity;

/**
 * EditActivity's template preview: the progress goes when it loaded; when it failed, the
 * "preview not generated" notice shows instead.
 */
public class PreviewLoadListener implements RequestListener<Drawable> {

    public final EditActivity activity;

    public PreviewLoadListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A load can finish after the activity has closed, and then nothing is touched. Each view
        // field may be null, so each one is checked before use.
        if (EditActivity.isActivityAlive(activity)) {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
            // The notice's three views are shown together or not at all: if any one is null, none
            // becomes visible, though the progress is still hidden.
            if (activity.previewNotGeneratedLayout != null && activity.previewFailedIcon != null && activity.previewFailedText != null) {
                activity.previewNotGeneratedLayout.setVisibility(View.VISIBLE);
                activity.previewFailedIcon.setVisibility(View.VISIBLE);
                activity.previewFailedText.setVisibility(View.VISIBLE);
            }
        }
        // Returning false lets Glide carry on with its target, so an error drawable set on the
        // request still applies.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // On success only the progress is hidden; because false is returned, Glide's target puts
        // the image in place.
        if (EditActivity.isActivityAlive(activity) && activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        return false;
    }
}
