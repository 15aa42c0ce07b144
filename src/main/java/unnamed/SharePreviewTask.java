/*
 * Touches the activity's views directly, so it must run on the UI thread. The badges are chosen
 * from the file extension alone, then the image is requested through the activity's image loader
 * with a file-scheme path, and both Glide callbacks only hide the loading views.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.ShareImgActivity;

/**
 * Fills the share screen's preview with the saved file: the picture itself, or the first frame of
 * a video or GIF with its play badge. The loading spinner and text go once the preview is shown
 * or has failed.
 */
public class SharePreviewTask implements Runnable {
    public final ShareImgActivity activity;
    public final String path;

    public SharePreviewTask(ShareImgActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        if (!AppUtils.isContextAlive(activity)) {
            return;
        }
        // With no path a placeholder replaces the preview and loading ends at once, without any
        // image request.
        if (path == null || path.isEmpty()) {
            activity.templateView.setImageResource(R.drawable.app_img_loader);
            hideLoading();
            return;
        }
        String extension = FileUtils3.getExtension(path);
        // The comparison ignores case, e.g. CLIP.MP4 shows the video badge; any other extension,
        // pictures included, hides both badges.
        activity.playVideoIcon.setVisibility("mp4".equalsIgnoreCase(extension) ? View.VISIBLE : View.GONE);
        activity.playGifIcon.setVisibility("gif".equalsIgnoreCase(extension) ? View.VISIBLE : View.GONE);
        ((ImageLoader) activity.imageLoader).loadImage(activity.templateView, FileUtils3.ensureFileScheme(path), new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                hideLoading();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                hideLoading();
                return false;
            }
        });
    }

    /**
     * The null checks let this run on a layout that lacks either view.
     */
    public final void hideLoading() {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.loadingText != null) {
            activity.loadingText.setVisibility(View.GONE);
        }
    }
}
