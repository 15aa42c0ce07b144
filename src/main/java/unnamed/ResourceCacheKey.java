/*
 * Builds a cache key for a decoded resource from its source key, signature, target size, optional
 * transformation, decoded class and options. equals and hashCode compare these same fields, so
 * matching requests find each other in a map. updateDigest feeds the fields into a MessageDigest
 * in a fixed order. The size bytes go through a pooled scratch array, and class-name bytes are
 * kept in a shared static LRU cache so repeated digests skip re-encoding the names.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ResourceCacheKey implements HashKey {
    /**
     * Shared by all keys, it maps a class to its encoded name bytes; it is created with a limit
     * argument of 50.
     */
    public static final SizedLruCache<Class<?>, byte[]> resourceClassBytesCache =
            new SizedLruCache<Class<?>, byte[]>(50L);
    /**
     * Only lends the scratch array for the size bytes; it takes no part in equality, hashing or
     * the digest.
     */
    public final ByteArrayPool arrayPool;
    public final HashKey sourceKey;
    public final HashKey signature;
    public final int height;
    public final int width;

    public final Class<?> decodedResourceClass;
    public final Transformation<?> transformation;
    public final Options options;

    public ResourceCacheKey(ByteArrayPool arrayPool, HashKey sourceKey, HashKey signature,
                            int width, int height, Transformation<?> transformation,
                            Class<?> decodedResourceClass, Options options) {
        this.arrayPool = arrayPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.decodedResourceClass = decodedResourceClass;
        this.options = options;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        byte[] dimensions = arrayPool.get(8, byte[].class);
        // ByteBuffer writes width then height as big-endian ints, so a width of 300 becomes the
        // bytes 00 00 01 2C.
        ByteBuffer.wrap(dimensions).putInt(width).putInt(height).array();
        // The order signature, source, size, transformation, options, class must stay fixed,
        // because changing it changes every resulting digest.
        signature.updateDigest(messageDigest);
        sourceKey.updateDigest(messageDigest);
        messageDigest.update(dimensions);
        // A null transformation contributes no bytes.
        if (transformation != null) {
            transformation.updateDigest(messageDigest);
        }
        options.updateDigest(messageDigest);
        byte[] resourceClassBytes = resourceClassBytesCache.get(decodedResourceClass);

        // On a miss, the class name is encoded with HashKey.CHARSET and stored for later calls.
        if (resourceClassBytes == null) {
            resourceClassBytes = decodedResourceClass.getName().getBytes(HashKey.CHARSET);
            resourceClassBytesCache.put(decodedResourceClass, resourceClassBytes);
        }
        messageDigest.update(resourceClassBytes);

        // The array goes back to the pool only after the digest has read it.
        arrayPool.put(dimensions);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ResourceCacheKey) {
            ResourceCacheKey other = (ResourceCacheKey) o;
            // transformation is compared null-safely because it may be null; the other fields are
            // dereferenced directly and must be non-null.
            return height == other.height
                    && width == other.width
                    && CompareUtils.nullSafeEquals(transformation, other.transformation)
                    && decodedResourceClass.equals(other.decodedResourceClass)
                    && sourceKey.equals(other.sourceKey)
                    && signature.equals(other.signature)
                    && options.equals(other.options);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        // A null transformation leaves the hash unchanged at this step, which fits equals treating
        // two nulls as equal.
        if (transformation != null) {
            result = 31 * result + transformation.hashCode();
        }
        result = 31 * result + decodedResourceClass.hashCode();
        result = 31 * result + options.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ResourceCacheKey{"
                + "sourceKey=" + sourceKey
                + ", signature=" + signature
                + ", width=" + width
                + ", height=" + height
                + ", decodedResourceClass=" + decodedResourceClass
                + ", transformation='" + transformation + '\''
                + ", options=" + options
                + '}';
    }
}
