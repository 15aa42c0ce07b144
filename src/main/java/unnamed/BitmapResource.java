package unnamed;

import android.graphics.Bitmap;

/**
 * A {@link TypedComponent} for {@link Bitmap}s that holds a bitmap pool.
 */
public final class BitmapResource extends TypedComponent<Bitmap> {
    public final BitmapPool2 bitmapPool;

    /**
     * Each instance gets its own new pool.
     */
    public BitmapResource() {
        this.bitmapPool = new SimpleBitmapPool();
    }
}
