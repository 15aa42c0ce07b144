/*
 * Image-load target that hides a card row's progress bar once the resource is ready.
 */
package unnamed;

import android.view.View;
import android.graphics.drawable.Drawable;

public class ImageLoadCallback3 extends ImageTarget {
    public final CardSelectAdapter.CardViewHolder viewHolder;

    public ImageLoadCallback3(CardSelectAdapter adapter, CardSelectAdapter.CardViewHolder cardViewHolder) {
        this.viewHolder = cardViewHolder;
    }

    @Override
    public void onResourceReady(Object obj, ImageTransition transition) {
        // The cast throws ClassCastException if the loaded resource is not a Drawable.
        Drawable drawable = (Drawable) obj;
        this.viewHolder.progressBar.setVisibility(View.GONE);
    }
}
