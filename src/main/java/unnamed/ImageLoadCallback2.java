/*
 * A Glide bitmap listener for the merge screen's pattern download. It keeps the path and the
 * pattern slot it was created for, and hands the bitmap to the activity only while that path is
 * still the current selection.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.mergevideo.activity.VideoMergeActivity;

/**
 * A downloaded pattern of the merge screen: once its bitmap is ready it is tiled over the canvas
 * at patternIndex, unless another pattern was chosen meanwhile.
 */
public class ImageLoadCallback2 implements RequestListener<Bitmap> {
    public final VideoMergeActivity activity;
    public final String path;
    public final int patternIndex;

    public ImageLoadCallback2(VideoMergeActivity activity, String path, int patternIndex) {
        this.activity = activity;
        this.path = path;
        this.patternIndex = patternIndex;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false passes the failure on to the request's target, whose onLoadFailed then
        // runs.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // The activity's liveness is checked before touching it. The bitmap is stored on the
        // activity before the tiled render is requested for patternIndex.
        if (AppUtils.isContextAlive(activity) && path.equals(EditorDefaults.defaultText)) {
            activity.sourceBitmap = resource;
            activity.renderTiledBackground(patternIndex);
        }
        return false;
    }
}
