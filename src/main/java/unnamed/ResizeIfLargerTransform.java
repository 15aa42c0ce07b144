/*
 * A bitmap transform that shrinks images larger than the target bounds and returns smaller ones
 * unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.security.MessageDigest;

public class ResizeIfLargerTransform extends BaseBitmapTransform
{

    public static final byte[] ID_BYTES = "e30".getBytes(HashKey.CHARSET);

    @Override
    public void updateDigest( MessageDigest messageDigest )
    {
        // Every instance writes the same fixed bytes, matching equals and the constant hashCode,
        // so all instances share cache keys.
        messageDigest.update(ID_BYTES);
    }

    @Override
    public Bitmap transform(BitmapPool2 pool, Bitmap toTransform, int maxWidth, int maxHeight)
    {
        Paint paint = BitmapUtils.DEFAULT_PAINT;

        // Either side over its limit triggers scaling: 800x300 with bounds 400x400 is scaled,
        // while 300x200 is returned as is.
        int inputWidth=toTransform.getWidth();
        int inputHeight=toTransform.getHeight();

        // Only scale down bitmaps that exceed the requested bounds
        if (inputWidth > maxWidth || inputHeight > maxHeight)
        {
            return BitmapUtils.scaleToFit(pool, toTransform,
                    maxWidth, maxHeight);
        }
        return toTransform;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResizeIfLargerTransform;
    }

    @Override
    public int hashCode() {
        return -670243078;
    }
}
