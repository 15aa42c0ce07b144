/*
 * Adds horizontal spacing at the ends of a list: the first item gets left spacing, and the last
 * gets right spacing only when the count exceeds ten; top and bottom stay unchanged.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int edgeSpacing;
    public int itemCount;

    public SpacingItemDecoration(int edgeSpacing, int itemCount) {
        this.edgeSpacing = edgeSpacing;
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Uses the count given at construction, not the adapter's: itemCount 12 puts right spacing
        // on position 11, while itemCount 5 gives position 4 none; a view with no adapter position
        // (-1) gets zero.
        int aCount = itemCount;
        if (childAdapterPosition == 0) {
            rect.left = this.edgeSpacing;
            rect.right = 0;
        } else if (aCount > 10 && childAdapterPosition == aCount - 1) {
            rect.left = 0;
            rect.right = this.edgeSpacing;
        } else {
            rect.left = 0;
            rect.right = 0;
        }
    }
}
