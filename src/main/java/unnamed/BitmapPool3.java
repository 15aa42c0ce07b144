/*
 * Contract for a pool that stores, hands out, trims and clears bitmaps by size and config.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool3 {
    void put(Bitmap bitmap);

    Bitmap get(final int width, final int height, final Bitmap.Config config);

    void trimToSize(int size);

    void clearAll();
}
