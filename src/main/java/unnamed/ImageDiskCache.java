/*
 * Binds a TimedFileProvider to a DiskCacheLocation named image_manager_disk_cache, passing the
 * fixed value 262144000L, which is 250 × 1024 × 1024.
 */
package unnamed;

import android.content.Context;

public final class ImageDiskCache extends TimedFileProvider {
    public ImageDiskCache(Context context) {
        super(new DiskCacheLocation(context, "image_manager_disk_cache"), 262144000L);
    }
}
