package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Gets a view and a WindowInsetsCompat value; returns the WindowInsetsCompat value to use.
 */
public interface WindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View paramView, WindowInsetsCompat paramWindowInsets);
}
