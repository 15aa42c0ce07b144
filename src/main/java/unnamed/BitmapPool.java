/*
 * Contract for a pool of reusable bitmaps: put stores one, and get asks for one matching a size
 * and config.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {

    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);
    Bitmap removeLast();

    String describeAttributes(int width, int height, Bitmap.Config config);
    String describeBitmap(Bitmap bitmap);
    int getSize(Bitmap bitmap);
}
