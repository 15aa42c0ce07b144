/*
 * Glide request listener that, once an image is ready, resizes the holder's ratioImage view to the
 * image's aspect ratio inside a square box. Both callbacks return false, so Glide still handles a
 * failure and still delivers the resource to its target as usual.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DrawableResizeListener implements RequestListener {
    public final ImageHolder owner;
    public final ImageHolder.ViewHolderInfo viewHolder;

    public DrawableResizeListener(ImageHolder imageHolder, ImageHolder.ViewHolderInfo viewHolderInfo) {
        this.owner = imageHolder;
        this.viewHolder = viewHolderInfo;
    }

    @Override
    public boolean onLoadFailed(GlideException imageModel, Object obj, Target target, boolean z) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;

        // The box side is the base minus 70 px. The base is the RecyclerView height, else 84 dp in
        // pixels, else 160. For example, at 480 dpi the base is 84 * 3 = 252, which gives a side
        // of 182.
        int totalWidth = 0;
        if (this.owner.recyclerView != null && this.owner.recyclerView.getHeight() > 0) {
            totalWidth = this.owner.recyclerView.getHeight();
        } else if (AppUtils.isContextAlive(this.owner.context) &&
                this.owner.context.getResources() != null && this.owner.context.getResources().getDisplayMetrics() != null) {
            DisplayMetrics metrics = this.owner.context.getResources().getDisplayMetrics();
            totalWidth = (int) (((float) metrics.densityDpi / 160.0f) * 84.0f);
        } else {
            totalWidth = 160;
        }

        if (drawable != null) {
            int margin = totalWidth - 70;
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            if (h > 0 && w > 0 && margin > 0) {
                int view_h = 0;
                int view_w = 0;
                // Fit the drawable's aspect ratio into the available size
                if (h < w || h <= margin) {
                    view_w = margin;
                    view_h = h * margin / w;
                } else {
                    view_w = w * margin / h;
                    view_h = margin;
                }
                // Integer division can round a side down to 0; in that case the view is left as it
                // was.
                if (view_h > 0 && view_w > 0) {
                    this.viewHolder.ratioImage.getLayoutParams().height = view_h;
                    this.viewHolder.ratioImage.getLayoutParams().width = view_w;
                    this.viewHolder.ratioImage.requestLayout();
                }
            }
        }
        return false;
    }
}
