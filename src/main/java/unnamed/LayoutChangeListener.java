package unnamed;

import android.view.ViewTreeObserver;

/**
 * Forwards every global layout pass of the observed view tree to the owning EditorDialog's
 * updateLayout.
 */
public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final EditorDialog owner;

    public LayoutChangeListener(EditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        this.owner.updateLayout();
    }
}
