package unnamed;

import android.view.View;

/**
 * Gets a view and an eb value; returns the eb value to use.
 */
public interface WindowInsetsListener {
    eb onApplyWindowInsets(View paramView, eb paramWindowInsets);
}
