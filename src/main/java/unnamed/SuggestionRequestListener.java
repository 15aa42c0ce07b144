package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.fragment.DailySuggestionResultFragment;

public class SuggestionRequestListener implements ResourceRequestListener {

    public SuggestionRequestListener(DailySuggestionResultFragment dailySuggestionResultFragment) {
    }

    /**
     * Both callbacks return false and do nothing else. The constructor argument is not stored.
     */
    @Override
    public boolean onLoadFailed(ImageModel myModel, Object o, Target2 target, boolean z) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object model, Object myModel, Target2 target, DataSource2 dataSource, boolean z) {
        Drawable drawable = (Drawable) model;
        return false;
    }
}
