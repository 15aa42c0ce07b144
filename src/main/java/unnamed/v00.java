/*
 * Keeps no bitmaps: b and e each allocate a new bitmap of the requested size and config, a
 * recycles the given bitmap at once, and c and d do nothing.
 */
package unnamed;

import android.graphics.Bitmap;

public class v00 implements u00 {
    @Override
    public void a(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public Bitmap b(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void c(int level) {
    }

    @Override
    public void d() {
    }

    @Override
    public Bitmap e(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

}
