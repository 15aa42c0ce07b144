/*
 * A Glide request listener whose callbacks both return false. Returning false lets Glide continue
 * its default handling, so the target still receives the failure or the loaded drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.fragment.DailySuggestionResultFragment;

public class SuggestionRequestListener implements RequestListener {

    /**
     * The fragment argument is not stored, so the listener holds no reference to it.
     */
    public SuggestionRequestListener(DailySuggestionResultFragment dailySuggestionResultFragment) {
    }

    @Override
    public boolean onLoadFailed(GlideException myModel, Object o, Target target, boolean z) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object model, Object myModel, Target target, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) model;
        return false;
    }
}
