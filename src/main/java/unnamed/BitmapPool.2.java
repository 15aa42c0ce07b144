package unnamed;

import android.graphics.Bitmap;

/**
 * Pool of bitmaps stored and fetched by width, height and Bitmap.Config.
 */
public abstract interface BitmapPool
{
  public abstract void put(Bitmap bitmap);
  
  public abstract Bitmap get(int width, int height, Bitmap.Config config);
  
  public abstract String getKey(int width, int height, Bitmap.Config config);
  
  public abstract int getSizeOf(Bitmap bitmap);
  
  public abstract String describe(Bitmap bitmap);
  
  public abstract Bitmap removeLast();
}
