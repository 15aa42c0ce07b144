/*
 * Adapts a wrapped vy<Bitmap> to Drawable resources. b converts the drawable with i30.a, using the
 * pool from nx.b(context).c, and passes the result to the wrapped b. If that call returns a
 * different resource, p30.b wraps it back into a drawable. a feeds the digest only through the
 * wrapped instance, and equals and hashCode also depend on the wrapped instance alone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public class BitmapDrawableTransformation implements vy<Drawable> {

    public final vy<Bitmap> bitmapTransformation;
    /**
     * When true, a drawable that i30.a cannot convert makes b throw IllegalArgumentException
     * instead of returning the input unchanged.
     */
    public final boolean requireBitmap;

    public BitmapDrawableTransformation(vy<Bitmap> wrapped,
                                        boolean requireBitmap) {
        this.bitmapTransformation = wrapped;
        this.requireBitmap = requireBitmap;
    }

    @Override
    public void a(MessageDigest messageDigest) {
        bitmapTransformation.a(messageDigest);
    }

    @Override
    public k00<Drawable> b(Context context, k00<Drawable> resource,
                                        int width, int height) {
        BitmapPool2 bitmapPool = nx.b(context).c;
        Drawable drawable = resource.get();

        k00<Bitmap> bitmapResource = i30.a(bitmapPool, drawable, width, height);
        if (bitmapResource != null) {
            k00<Bitmap> transformed = bitmapTransformation.b(context, bitmapResource, width, height);
            // If the wrapped call returns an equal resource, the converted copy is recycled and
            // the caller's original Drawable resource is returned.
            if (!transformed.equals(bitmapResource)) {
                return (k00<Drawable>) (k00) p30.b(context.getResources(), transformed);
            }
            transformed.recycle();
            return resource;
        } else {
            if (!requireBitmap) return resource;
            throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BitmapDrawableTransformation) {
            BitmapDrawableTransformation other = (BitmapDrawableTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }
}
