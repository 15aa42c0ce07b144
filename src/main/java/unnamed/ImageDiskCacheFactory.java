/*
 * Hands TimedFileProvider a CacheDirProvider for the image_manager_disk_cache directory, together
 * with 262144000L.
 */
package unnamed;

import android.content.Context;

public final class ImageDiskCacheFactory extends TimedFileProvider
{
  public ImageDiskCacheFactory(Context context)
  {
    super(new CacheDirProvider(context, "image_manager_disk_cache"), 262144000L);
  }
}
