/*
 * Adapts a Bitmap transformation to k40 resources. b takes a Bitmap from the resource's k40 and
 * wraps it in a z20 together with the pool from nx.b(context).c. It runs the wrapped
 * transformation, then calls recycle on the wrapper unless that same object came back. It passes
 * the transformation and its result to the k40 and returns the original resource. Equality,
 * hashing and digesting all delegate to the wrapped transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public class n40 implements vy<k40> {
    public final vy<Bitmap> b;

    public n40(vy<Bitmap> transformation) {
        // A null transformation is rejected at construction, so every later call can use b without
        // checking it.
        if (transformation == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.b = transformation;
    }

    public boolean equals(Object object) {
        if (!(object instanceof n40)) {
            return false;
        }
        // Two instances are equal exactly when their wrapped transformations are equal, which
        // keeps equals consistent with hashCode below.
        return b.equals(((n40) object).b);
    }

    public int hashCode() {
        return b.hashCode();
    }

    public k00<k40> b(Context context, k00<k40> resource, int width, int height) {
        k40 gifDrawable = resource.get();
        u00 bitmapPool = nx.b(context).c;
        Bitmap firstFrame = gifDrawable.b();
        z20 bitmapResource = new z20(firstFrame, bitmapPool);
        k00<Bitmap> transform = this.b.b(context, bitmapResource, width, height);
        // Recycling is skipped when the transformation returned its own input, so a resource that
        // is still referenced is never recycled.
        if (!bitmapResource.equals(transform)) {
            bitmapResource.recycle();
        }
        gifDrawable.a.a.c(this.b, transform.get());
        // Returns the same resource object it received; the transformed bitmap reaches it only
        // through the call above.
        return resource;
    }

    /**
     * Contributes exactly what the wrapped transformation contributes to the digest.
     */
    public void a(MessageDigest messageDigest) {
        this.b.a(messageDigest);
    }
}
