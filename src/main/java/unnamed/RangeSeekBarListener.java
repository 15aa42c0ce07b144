/*
 * Turns the final position of a range seek bar's first thumb into a level from 1 to 5 and passes
 * it, with the fragment's selected path, to the fragment's texture listener.
 */
package unnamed;

import com.jaygoo.widget.RangeSeekBar;

/**
 * Range callbacks are ignored here. A level is applied only when the touch ends.
 */
public class RangeSeekBarListener implements com.jaygoo.widget.OnRangeChangedListener {

        /**
         * Its listener and selected path are read at each touch end, so the values current at that
         * moment are used.
         */
        public final BackgroundTextureFragment fragment;

    public RangeSeekBarListener(BackgroundTextureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
        public void onRangeChanged(final RangeSeekBar rangeSeekBar, final float n, final float n2, final boolean b) {
        }

        // Maps the snapped slider position (0, 25, 50, 75, 100) to a level from 1 to 5
        @Override
        public void onStopTrackingTouch(final RangeSeekBar rangeSeekBar, final boolean b) {
            // The thumb value is truncated to int, and only exactly 0, 25, 50, 75 or 100 trigger a
            // call: 50.0 sends level 3, while 49.8 becomes 49 and sends nothing.
            final int n = (int) rangeSeekBar.getRangeSeekBarState()[0].value;
            // Each branch checks for the listener first, so with no listener the level is dropped
            // silently.
            if (n == 0) {
                if (fragment.textureListener != null) {
                    fragment.textureListener.setFontAndWeight(fragment.selectedPath, 1);
                }
            } else if (n == 25) {
                if (fragment.textureListener != null) {
                    fragment.textureListener.setFontAndWeight(fragment.selectedPath, 2);
                }
            } else if (n == 50) {
                if (fragment.textureListener != null) {
                    fragment.textureListener.setFontAndWeight(fragment.selectedPath, 3);
                }
            } else if (n == 75) {
                if (fragment.textureListener != null) {
                    fragment.textureListener.setFontAndWeight(fragment.selectedPath, 4);
                }
            } else if (n == 100 && fragment.textureListener != null) {
                fragment.textureListener.setFontAndWeight(fragment.selectedPath, 5);
            }
        }
}
