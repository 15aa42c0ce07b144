package unnamed;

import android.view.View;

/**
 * Told whether a searched list came out empty (state 1) or not, to show or hide its empty view.
 */
public interface EmptyStateListener {
    void updateEmptyState(View view, long state, String query, String message);
}
