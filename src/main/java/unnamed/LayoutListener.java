/*
 * Calls the dialog's adjustLayout on every global layout pass of the view tree this listener is
 * registered with.
 */
package unnamed;

import android.view.ViewTreeObserver;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DownloadTrimmerDialog owner;

    public LayoutListener(DownloadTrimmerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.adjustLayout();
    }
}
